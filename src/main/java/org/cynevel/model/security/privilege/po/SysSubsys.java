/*
 * Subsystem entity implementing IEntity with an Integer key; its only state is the id, null until
 * set.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 子系统
 */
public class SysSubsys implements IEntity<Integer> {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
