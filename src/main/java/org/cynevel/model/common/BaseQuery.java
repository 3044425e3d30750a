/*
 * Base query holder that returns criteria and orders supplied from outside, plus a search object
 * that getQuery on the VOs injects for subclasses to read.
 */
package org.cynevel.model.common;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;

/**
 * 查询对象基类：条件与排序由调用方给出，子类按搜索对象生成具名条件
 */
public class BaseQuery<S> implements IQuery<S> {

    /**
     * Protected, so subclasses can read the injected search object when they build criteria.
     */
    protected S searchObject;
    private Criteria criteria;
    /**
     * Starts as an empty array, so callers can loop over getOrders() when no sort was set.
     */
    private Order[] orders = new Order[0];

    @Override
    public Criteria getFinalCriteria() {
        // When no criteria were set, each call returns a new empty Criteria, so changes made to
        // that object are not kept between calls.
        return criteria == null ? new Criteria() : criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public Order[] getOrders() {
        return orders;
    }

    public void setOrders(Order... orders) {
        this.orders = orders;
    }

    public void setSearchObject(S searchObject) {
        this.searchObject = searchObject;
    }
}
