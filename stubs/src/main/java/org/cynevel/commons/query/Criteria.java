// Stand-in for the maker's general library (org.cynevel.commons): a tree of conditions on bean
// properties. Each item is a Criterion (property, operator, value) or a nested Criteria; the items
// of one Criteria are joined by its logic (AND, or OR for the group built by addOr).
package org.cynevel.commons.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cynevel.commons.query.enums.Operator;

public class Criteria implements Serializable {

    private boolean or;
    private List<Object> items = new ArrayList<>();

    public static Criteria add(String property, Operator operator, Object value) {
        return new Criteria().addAnd(property, operator, value);
    }

    public static Criteria and(Criteria... criterias) {
        Criteria criteria = new Criteria();
        for (Criteria c : criterias) {
            criteria.items.add(c);
        }
        return criteria;
    }

    public Criteria addAnd(String property, Operator operator, Object value) {
        items.add(new Criterion(property, operator, value));
        return this;
    }

    public Criteria addAnd(Criteria criteria) {
        items.add(criteria);
        return this;
    }

    /**
     * adds (left OR right) to the conditions of this criteria
     */
    public Criteria addOr(Criteria left, Criteria right) {
        Criteria group = and(left, right);
        group.or = true;
        items.add(group);
        return this;
    }

    public boolean isOr() {
        return or;
    }

    /**
     * Criterion or Criteria items
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (Object item : items) {
            if (sb.length() > 1) {
                sb.append(or ? " OR " : " AND ");
            }
            sb.append(item);
        }
        return sb.append(")").toString();
    }

    public static class Criterion implements Serializable {

        private String property;
        private Operator operator;
        private Object value;

        public Criterion() {
        }

        public Criterion(String property, Operator operator, Object value) {
            this.property = property;
            this.operator = operator;
            this.value = value;
        }

        public String getProperty() {
            return property;
        }

        public Operator getOperator() {
            return operator;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            return property + " " + operator + " " + value;
        }
    }
}
