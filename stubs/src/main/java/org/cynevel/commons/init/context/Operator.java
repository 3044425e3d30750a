// Stand-in for the maker's general library (org.cynevel.commons): who performs an audited operation.
package org.cynevel.commons.init.context;

import java.io.Serializable;

public class Operator implements Serializable {

    private Integer userId;
    private String username;
    private String ip;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
