/*
 * Read side of a query: what it yields is the final criteria plus an order array, serializable
 * together with its holder.
 */
package org.cynevel.model.common;

import java.io.Serializable;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;

/**
 * 查询对象：由搜索对象S生成条件与排序
 */
public interface IQuery<S> extends Serializable {

    Criteria getFinalCriteria();

    Order[] getOrders();
}
