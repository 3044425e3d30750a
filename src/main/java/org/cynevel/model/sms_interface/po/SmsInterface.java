/*
 * SMS interface entity implementing IEntity with an Integer key; its only state is the id, null
 * until set.
 */
package org.cynevel.model.sms_interface.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 短信接口
 */
public class SmsInterface implements IEntity<Integer> {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
