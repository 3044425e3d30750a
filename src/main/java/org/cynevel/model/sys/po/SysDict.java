/*
 * Dictionary entry as a mutable bean with an Integer id exposed through IEntity, plus module,
 * type, code, parent code, order and active flag; it has accessors only, with no checks or
 * defaults.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 字典
 */
public class SysDict implements IEntity<Integer> {

    /**
     * All fields use wrapper types, so a fresh instance holds null everywhere, including active
     * and orderNum, and readers must treat null apart from false or zero.
     */
    private Integer id;
    private String module;
    private String dictType;
    private String dictCode;
    private String parentCode;
    private Integer orderNum;
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
