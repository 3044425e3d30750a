/*
 * Site visitor entity whose only state is a Long id, exposed through IEntity.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 站点访客
 */
public class SysSiteVisitor implements IEntity<Long> {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
