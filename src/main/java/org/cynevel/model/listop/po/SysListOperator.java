/*
 * Persistent entity for a list operation configuration row with an Integer id, a default flag, a
 * class name string, a numeric operation type, a subsystem code and a site id.
 */
package org.cynevel.model.listop.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 列表操作配置
 */
public class SysListOperator implements IEntity<Integer> {

    private Integer id;
    /**
     * Boxed, so null is a third possible state that must be handled before unboxing.
     */
    private Boolean isDefault;
    /**
     * Stored as a plain string; nothing in this class checks that it names a loadable class.
     */
    private String classFullName;
    /**
     * Numeric code whose allowed values are not defined in this class.
     */
    private Integer opType;
    private String subsysCode;
    /**
     * Boxed Integer, so a row may carry no site id at all.
     */
    private Integer siteId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getClassFullName() {
        return classFullName;
    }

    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public String getSubsysCode() {
        return subsysCode;
    }

    public void setSubsysCode(String subsysCode) {
        this.subsysCode = subsysCode;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
