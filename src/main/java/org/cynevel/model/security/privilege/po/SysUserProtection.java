/*
 * User security-question entity implementing IEntity with an Integer key; its only state is the
 * id, null until set.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 用户密保
 */
public class SysUserProtection implements IEntity<Integer> {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
