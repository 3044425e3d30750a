// Stand-in for the maker's general library (org.cynevel.commons): evaluates a Criteria, Orders and paging in memory
// over a list of beans (properties read through BeanTool), as the SQL of the generic mappers does.
package org.cynevel.commons.collections;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Direction;
import org.cynevel.commons.query.sort.Order;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ReflectionUtils;

public class CollectionQueryTool {

    public static long count(List<?> beans, Criteria criteria) {
        return query(beans, criteria).size();
    }

    public static <T> List<T> query(List<T> beans, Criteria criteria, Order... orders) {
        List<T> result = new ArrayList<>();
        for (T bean : beans) {
            if (criteria == null || matches(bean, criteria)) {
                result.add(bean);
            }
        }
        Comparator<T> comparator = null;
        for (Order order : orders == null ? new Order[0] : orders) {
            // nulls last ascending, first descending (as PostgreSQL sorts)
            Comparator<T> one = Comparator.comparing(bean -> plain(value(bean, order.getProperty())),
                    Comparator.nullsLast(CollectionQueryTool::compare));
            one = order.getDirection() == Direction.DESC ? one.reversed() : one;
            comparator = comparator == null ? one : comparator.thenComparing(one);
        }
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    // pageNo from 1
    public static <T> List<T> pagingQuery(List<T> beans, Criteria criteria, int pageNo, int pageSize, Order... orders) {
        List<T> result = query(beans, criteria, orders);
        int from = Math.min(result.size(), (Math.max(pageNo, 1) - 1) * pageSize);
        return new ArrayList<>(result.subList(from, Math.min(result.size(), from + pageSize)));
    }

    public static Double sum(List<?> beans, Criteria criteria, String property) {
        double sum = 0;
        for (Object bean : query(beans, criteria)) {
            Object value = value(bean, property);
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
            }
        }
        return sum;
    }

    // the values of an IN: a Collection, an array or one value
    public static Collection<?> values(Object value) {
        if (value == null) {
            return List.of();
        }
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        return value.getClass().isArray() ? Arrays.asList(ObjectUtils.toObjectArray(value)) : List.of(value);
    }

    // the stored form of a condition value: a code object (getCode()) gives its code, an enum its name
    public static Object plain(Object value) {
        if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof Collection) {
            return value;
        }
        Method getCode = ReflectionUtils.findMethod(value.getClass(), "getCode");
        if (getCode != null) {
            ReflectionUtils.makeAccessible(getCode);
            return ReflectionUtils.invokeMethod(getCode, value);
        }
        return value instanceof Enum ? ((Enum<?>) value).name() : value;
    }

    private static boolean matches(Object bean, Criteria criteria) {
        boolean any = false;
        for (Object item : criteria.getItems()) {
            if (isEmpty(item)) {
                continue;
            }
            boolean match = item instanceof Criteria ? matches(bean, (Criteria) item) : matches(bean, (Criteria.Criterion) item);
            if (match == criteria.isOr()) {
                return match;
            }
            any = true;
        }
        return !criteria.isOr() || !any;
    }

    // a condition with a null value is no condition
    private static boolean isEmpty(Object item) {
        return item instanceof Criteria ? ((Criteria) item).getItems().stream().allMatch(CollectionQueryTool::isEmpty)
                : ((Criteria.Criterion) item).getValue() == null;
    }

    // SQL's rules: a comparison with null is false
    private static boolean matches(Object bean, Criteria.Criterion criterion) {
        Object actual = plain(value(bean, criterion.getProperty()));
        Object expected = plain(criterion.getValue());
        switch (criterion.getOperator()) {
            case EQ:
                return actual != null && compare(actual, expected) == 0;
            case NE:
                return actual != null && compare(actual, expected) != 0;
            case LT:
                return actual != null && compare(actual, expected) < 0;
            case LIKE:
                return actual != null && actual.toString().contains(expected.toString());
            case IS_NULL:
                return (actual == null) == Boolean.TRUE.equals(expected);
            default: // IN
                return actual != null && values(criterion.getValue()).stream()
                        .anyMatch(v -> plain(v) != null && compare(actual, plain(v)) == 0);
        }
    }

    private static Object value(Object bean, String property) {
        return BeanTool.getProperty(bean, property);
    }

    // numbers by value, comparables by compareTo, others equal or not
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return Objects.equals(a, b) ? 0 : a.toString().compareTo(b.toString()) < 0 ? -1 : 1;
    }
}
