/*
 * Datasource record holding a connection url, login username and password, and an active flag,
 * keyed by an Integer id.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 数据源
 */
public class SysDatasource implements IEntity<Integer> {

    private Integer id;
    private String url;
    private String username;
    private String password;
    /**
     * Boolean wrapper, so it can be null as well as true or false; check for null before unboxing.
     */
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
