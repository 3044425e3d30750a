/*
 * Supplies template parameters for notices; getParamMap always returns a new, empty, mutable
 * HashMap, so templates get no variables filled in.
 */
package org.cynevel.service.msg.notice.core.service.impl;

import java.util.HashMap;
import java.util.Map;

import org.cynevel.service.msg.notice.core.service.INoticeTmplParameters;

/**
 * 默认的通知模板参数负责实现类
 */

public class DefaultNoticeTmplParameters implements INoticeTmplParameters {

    @Override
    public Map<String, String> getParamMap() {
        return new HashMap<String, String>();
    }
}
