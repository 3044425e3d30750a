package org.cynevel.data.mapper.sms_interface;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sms_interface.po.SmsInterface;

/**
 * 短信接口 sms_interface
 */
public interface SmsInterfaceMapper extends IBaseMapper<SmsInterface, Integer> {
}
