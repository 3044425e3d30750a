/*
 * SMS interface configuration service; load returns configurations under two levels of string
 * keys.
 */
package org.cynevel.iservice.smsinterface;

import java.util.Map;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sms_interface.po.SmsInterface;
import org.cynevel.model.sms_interface.vo.SmsInterfaceListVo;
import org.cynevel.model.sms_interface.vo.SmsInterfaceVo;

/**
 * 短信接口配置
 */
public interface ISmsInterfaceService extends IBaseService<SmsInterfaceListVo, SmsInterfaceVo, SmsInterface, Integer> {

    /**
     * Two string keys lead to one SmsInterface each.
     */
    Map<String, Map<String, SmsInterface>> load(SmsInterfaceListVo smsInterfaceListVo);
}
