/*
 * Parameter record as a mutable bean with an Integer id through IEntity, holding its module, type,
 * code, text value, order, active flag and owning site id; SysParamSo extends it and SysParamQuery
 * filters on its fields.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 参数；siteId小于等于0为站点参数
 */
public class SysParam implements IEntity<Integer> {

    private Integer id;
    private String module;
    private String paramType;
    private String paramCode;
    /**
     * Kept as text whatever the parameter means; any conversion is up to the reader.
     */
    private String paramValue;
    private Integer orderNum;
    private Boolean active;
    /**
     * Null when unset; SysParamQuery compares it by equality only, so the less-or-equal-zero rule
     * in the class comment is not applied there.
     */
    private Integer siteId;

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

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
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

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
