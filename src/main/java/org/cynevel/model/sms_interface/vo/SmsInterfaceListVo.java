package org.cynevel.model.sms_interface.vo;

import org.cynevel.model.common.BaseListVo;
import org.cynevel.model.common.BaseQuery;
import org.cynevel.model.sms_interface.po.SmsInterface;

/**
 * 短信接口列表VO
 */
public class SmsInterfaceListVo extends BaseListVo<SmsInterface, SmsInterface, BaseQuery<SmsInterface>> {
}
