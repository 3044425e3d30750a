// Stand-in for the maker's data library (org.cynevel.data): builds the SQL of the generic mapper methods for the entity
// of the mapper (table = class name, column = property, both snake_case); every value is bound as a #{} parameter.
package org.cynevel.data.rdb.mybatis;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.cynevel.commons.collections.CollectionQueryTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.query.sort.Direction;
import org.cynevel.commons.query.sort.Order;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.ResolvableType;

public class BaseSqlProvider {

    private static final Set<String> AGGREGATES = Set.of("SUM", "AVG", "MAX", "MIN");
    private static final Map<Class<?>, List<String>> PROPERTIES = new ConcurrentHashMap<>();

    // get / search / pagingSearch / searchProperty(ies) / pagingReturnProperty(ies)
    public String select(Map<String, Object> p, ProviderContext context) {
        StringJoiner columns = new StringJoiner(", ").setEmptyValue("*");
        Object property = opt(p, "property");
        for (Object prop : property != null ? List.of(property) : (List<?>) opt(p, "properties", List.of())) {
            columns.add(column((String) prop) + " AS \"" + prop + "\"");
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(table(context))
                .append(where(p, null));
        StringJoiner orders = new StringJoiner(", ", " ORDER BY ", "").setEmptyValue("");
        for (Order order : (Order[]) opt(p, "orders", new Order[0])) {
            orders.add(column(order.getProperty()) + (order.getDirection() == Direction.DESC ? " DESC" : " ASC"));
        }
        sql.append(orders);
        if (p.containsKey("pageNo")) {
            int pageSize = (Integer) p.get("pageSize");
            int offset = (Math.max((Integer) p.get("pageNo"), 1) - 1) * pageSize;
            sql.append(" LIMIT ").append(bind(p, pageSize)).append(" OFFSET ").append(bind(p, offset));
        }
        return sql.toString();
    }

    public String count(Map<String, Object> p, ProviderContext context) {
        return "SELECT COUNT(*) FROM " + table(context) + where(p, null);
    }

    public String aggregate(Map<String, Object> p, ProviderContext context) {
        String function = (String) p.get("function");
        if (!AGGREGATES.contains(function)) {
            throw new IllegalArgumentException("aggregate " + function);
        }
        return "SELECT " + function + "(" + column((String) p.get("property")) + ") FROM " + table(context)
                + where(p, null);
    }

    // insert(e) / batchInsert(list), with props (only these) or exclude (all but these); id is DEFAULT when null
    public String insert(Map<String, Object> p, ProviderContext context) {
        Class<?> type = entityClass(context.getMapperType());
        List<String> props = chosen(type, p);
        List<?> rows = p.containsKey("list") ? (List<?>) p.get("list") : List.of(p.get("e"));
        if (rows.isEmpty()) {
            return "INSERT INTO " + table(type) + " SELECT * FROM " + table(type) + " WHERE 1 = 0";
        }
        StringJoiner columns = new StringJoiner(", ", " (", ")").add("\"id\"");
        props.forEach(prop -> columns.add(column(prop)));
        StringJoiner values = new StringJoiner(", ");
        for (Object row : rows) {
            BeanWrapper bean = new BeanWrapperImpl(row);
            Object id = bean.getPropertyValue("id");
            StringJoiner value = new StringJoiner(", ", "(", ")").add(id == null ? "DEFAULT" : bind(p, id));
            props.forEach(prop -> value.add(bind(p, bean.getPropertyValue(prop))));
            values.add(value.toString());
        }
        return "INSERT INTO " + table(type) + columns + " VALUES " + values;
    }

    // update(e) [When: AND criteria], with props / exclude as for insert
    public String update(Map<String, Object> p, ProviderContext context) {
        Class<?> type = entityClass(context.getMapperType());
        BeanWrapper bean = new BeanWrapperImpl(p.get("e"));
        StringJoiner set = new StringJoiner(", ").setEmptyValue("\"id\" = \"id\"");
        for (String prop : chosen(type, p)) {
            set.add(column(prop) + " = " + bind(p, bean.getPropertyValue(prop)));
        }
        return "UPDATE " + table(type) + " SET " + set + where(p, bean.getPropertyValue("id"));
    }

    // updateProperties(id, values) / batchUpdateProperties(criteria, values)
    public String updateProperties(Map<String, Object> p, ProviderContext context) {
        StringJoiner set = new StringJoiner(", ").setEmptyValue("\"id\" = \"id\"");
        ((Map<String, Object>) p.get("values")).forEach((prop, value) -> set.add(column(prop) + " = " + bind(p, value)));
        return "UPDATE " + table(context) + " SET " + set + where(p, null);
    }

    // delete(id) / batchDelete(ids) / batchDeleteCriteria(criteria)
    public String delete(Map<String, Object> p, ProviderContext context) {
        return "DELETE FROM " + table(context) + where(p, null);
    }

    // the criteria of a map: every entry property = value, joined by AND or OR
    public static Criteria byMap(Map<String, ?> conditions, boolean or) {
        Criteria criteria = new Criteria();
        if (conditions == null) {
            return criteria;
        }
        for (Map.Entry<String, ?> entry : conditions.entrySet()) {
            Criteria one = Criteria.add(entry.getKey(), Operator.EQ, entry.getValue());
            criteria = or && !criteria.getItems().isEmpty() ? new Criteria().addOr(criteria, one) : criteria.addAnd(one);
        }
        return criteria;
    }

    // the entity class E of a mapper interface extending IBaseQueryMapper<E, PK>
    public static Class<?> entityClass(Class<?> mapperType) {
        Class<?> type = ResolvableType.forClass(mapperType).as(IBaseQueryMapper.class).resolveGeneric(0);
        if (type == null) {
            throw new IllegalArgumentException("no entity type on " + mapperType.getName());
        }
        return type;
    }

    // SysUser -> sys_user, VSysUserRole -> v_sys_user_role, createTime -> create_time
    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
    }

    private static String table(ProviderContext context) {
        return table(entityClass(context.getMapperType()));
    }

    private static String table(Class<?> type) {
        return "\"" + snake(type.getSimpleName()) + "\"";
    }

    private static String column(String property) {
        if (property == null || !property.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("property name " + property);
        }
        return "\"" + snake(property) + "\"";
    }

    // the simple-typed read/write bean properties of an entity but id
    private static List<String> properties(Class<?> type) {
        return PROPERTIES.computeIfAbsent(type, t -> {
            List<String> props = new ArrayList<>();
            for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(t)) {
                if (pd.getReadMethod() != null && pd.getWriteMethod() != null && !"id".equals(pd.getName())
                        && BeanUtils.isSimpleValueType(pd.getPropertyType())) {
                    props.add(pd.getName());
                }
            }
            return props;
        });
    }

    private static List<String> chosen(Class<?> type, Map<String, Object> p) {
        List<String> props = new ArrayList<>(properties(type));
        if (p.containsKey("props")) {
            props = new ArrayList<>(Arrays.asList((String[]) opt(p, "props", new String[0])));
            props.remove("id");
        } else if (p.containsKey("exclude")) {
            props.removeAll(Arrays.asList((String[]) opt(p, "exclude", new String[0])));
        }
        return props;
    }

    // WHERE of the id (entity's or param), ids and criteria params, all ANDed
    private static String where(Map<String, Object> p, Object entityId) {
        if (p.containsKey("e") && entityId == null || p.containsKey("id") && p.get("id") == null) {
            return " WHERE 1 = 0"; // a missing id matches no row (not every row)
        }
        Criteria criteria = new Criteria();
        if (p.containsKey("e")) {
            criteria.addAnd("id", Operator.EQ, entityId);
        }
        if (p.containsKey("id")) {
            criteria.addAnd("id", Operator.EQ, p.get("id"));
        }
        if (p.containsKey("ids")) {
            criteria.addAnd("id", Operator.IN, p.get("ids"));
        }
        if (opt(p, "criteria") != null) {
            criteria.addAnd((Criteria) p.get("criteria"));
        }
        String sql = condition(p, criteria);
        return sql.isEmpty() ? "" : " WHERE " + sql;
    }

    private static String condition(Map<String, Object> p, Criteria criteria) {
        StringJoiner sql = new StringJoiner(criteria.isOr() ? " OR " : " AND ", "(", ")").setEmptyValue("");
        for (Object item : criteria.getItems()) {
            String one = item instanceof Criteria ? condition(p, (Criteria) item) : criterion(p, (Criteria.Criterion) item);
            if (!one.isEmpty()) {
                sql.add(one);
            }
        }
        return sql.toString();
    }

    private static String criterion(Map<String, Object> p, Criteria.Criterion criterion) {
        String column = column(criterion.getProperty());
        Object value = CollectionQueryTool.plain(criterion.getValue());
        if (value == null) { // a condition with a null value is no condition
            return "";
        }
        switch (criterion.getOperator()) {
            case EQ:
                return column + " = " + bind(p, value);
            case NE:
                return column + " <> " + bind(p, value);
            case LT:
                return column + " < " + bind(p, value);
            case LIKE:
                return "strpos(" + column + ", " + bind(p, value) + ") > 0";
            case IS_NULL:
                return column + (Boolean.TRUE.equals(value) ? " IS NULL" : " IS NOT NULL");
            default: // IN
                StringJoiner values = new StringJoiner(", ", column + " IN (", ")").setEmptyValue("1 = 0");
                CollectionQueryTool.values(criterion.getValue()).forEach(v -> values.add(bind(p, CollectionQueryTool.plain(v))));
                return values.toString();
        }
    }

    // puts the value into the parameter map under a new name and refers to it
    private static String bind(Map<String, Object> p, Object value) {
        String name = "__v" + p.size();
        p.put(name, value instanceof Enum ? ((Enum<?>) value).name() : value);
        return "#{" + name + "}";
    }

    // MyBatis' ParamMap throws on a missing key
    private static Object opt(Map<String, Object> p, String key) {
        return p.containsKey(key) ? p.get(key) : null;
    }

    private static Object opt(Map<String, Object> p, String key, Object orElse) {
        Object value = opt(p, key);
        return value != null ? value : orElse;
    }
}
