// Stand-in for the maker's general library (org.cynevel.commons): the base of every vo passed to a
// service; it carries the caller's context and the data source id chosen for the call.
package org.cynevel.commons.init.context;

import java.io.Serializable;

public abstract class AbstractBaseVo implements Serializable {

    private ContextParam _contextParam;
    private Integer _dataSourceId;

    public ContextParam _getContextParam() {
        return _contextParam;
    }

    public void _setContextParam(ContextParam contextParam) {
        this._contextParam = contextParam;
    }

    public Integer _getDataSourceId() {
        return _dataSourceId;
    }

    public void _setDataSourceId(Integer dataSourceId) {
        this._dataSourceId = dataSourceId;
    }

    public Integer _getUserId() {
        return _contextParam == null ? null : _contextParam.getUserId();
    }

    public Integer _getSiteId() {
        return _contextParam == null ? null : _contextParam.getSiteId();
    }

    public Integer _getSiteUserId() {
        return _contextParam == null ? null : _contextParam.getSiteUserId();
    }

    public Integer _getSiteParentId() {
        return _contextParam == null ? null : _contextParam.getSiteParentId();
    }

    public Integer _getVirtualSiteId() {
        return _contextParam == null ? null : _contextParam.getVirtualSiteId();
    }
}
