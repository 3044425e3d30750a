// Stand-in for the maker's general library (org.cynevel.commons): hands consumers their IMqMsgService.
package org.cynevel.commons.mq.iservice;

public interface IMqMsgServiceFactoryBean<T> {

    T getObject() throws Exception;
}
