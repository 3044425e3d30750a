/*
 * Entity for an email interface record that holds only its Integer id.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 邮件接口
 */
public class NoticeEmailInterface implements IEntity<Integer> {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
