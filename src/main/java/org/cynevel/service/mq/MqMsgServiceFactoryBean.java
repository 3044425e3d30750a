/*
 * Factory whose getObject sets DataContext to the bossDataSource bean on every call and then
 * returns the mqMsgService bean, so that the service works against that data source.
 */
package org.cynevel.service.mq;

import javax.sql.DataSource;

import org.cynevel.commons.mq.iservice.IMqMsgService;
import org.cynevel.commons.mq.iservice.IMqMsgServiceFactoryBean;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.data.support.DataContext;

/**
 * 传输MQ消息提取实现,主要用来获得boss的数据源切换
 */
public class MqMsgServiceFactoryBean implements IMqMsgServiceFactoryBean<IMqMsgService> {
    @Override
    public IMqMsgService getObject() throws Exception {
        DataSource bossDataSource = (DataSource) SpringTool.getBean("bossDataSource");
        DataContext.setDataSource(bossDataSource);
        return (IMqMsgService) SpringTool.getBean("mqMsgService");
    }
}
