/*
 * Loads the SMS interface configuration records that match a query and groups them by site. load
 * calls the inherited allSearch, then builds a one-entry map whose key is the query's site id as a
 * string and whose value is CollectionTool.toEntityMap of the records, given the property name id
 * and the key type String.
 */
package org.cynevel.service.smsinterface;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.data.mapper.sms_interface.SmsInterfaceMapper;
import org.cynevel.iservice.smsinterface.ISmsInterfaceService;
import org.cynevel.model.sms_interface.po.SmsInterface;
import org.cynevel.model.sms_interface.vo.SmsInterfaceListVo;
import org.cynevel.model.sms_interface.vo.SmsInterfaceVo;
import org.cynevel.service.support.BaseService;

/**
 * 短信平台接口接口配置表   业务逻辑实现
 *
 */
public class SmsInterfaceService extends BaseService<SmsInterfaceMapper, SmsInterfaceListVo, SmsInterfaceVo, SmsInterface, Integer> implements
		ISmsInterfaceService {

    @Override
    public Map<String, Map<String, SmsInterface>> load(SmsInterfaceListVo smsInterfaceListVo) {

        // allSearch loads every record, sorted by the query's orders.
        List<SmsInterface> smsInterfaces = allSearch(smsInterfaceListVo);
        // The result always holds exactly one entry, the one for the query's site.
        Map<String, Map<String, SmsInterface>> result = new LinkedHashMap<>();
        result.put(String.valueOf(smsInterfaceListVo._getSiteId()), CollectionTool.toEntityMap(smsInterfaces, "id", String.class));

        return result;
    }
}
