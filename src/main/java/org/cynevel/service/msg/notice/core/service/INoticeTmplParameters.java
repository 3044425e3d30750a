package org.cynevel.service.msg.notice.core.service;

import java.util.Map;

/**
 * 通知模板参数负责接口
 */

public interface INoticeTmplParameters {

    /**
     * 获取通知模板参数名对应的值
     *
     * @return 模板变量名称及值的对应Map
     */
    public Map<String, String> getParamMap();

}
