package org.cynevel.model.sms_interface.vo;

import org.cynevel.model.common.BaseObjectVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sms_interface.po.SmsInterface;

/**
 * 短信接口VO
 */
public class SmsInterfaceVo extends BaseObjectVo<SmsInterface, SmsInterface, BaseQuery<SmsInterface>> {
}
