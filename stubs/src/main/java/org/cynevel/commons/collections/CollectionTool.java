// Stand-in for the maker's general library (org.cynevel.commons): collection helpers over bean
// properties (read through Spring's BeanWrapper, keys converted by Spring's ConversionService).
package org.cynevel.commons.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.BeanTool;
import org.springframework.core.convert.support.DefaultConversionService;

public class CollectionTool {

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    /** the values of one property, in order */
    public static <T> List<T> extractToList(Collection<?> coll, String prop) {
        List<T> list = new ArrayList<>();
        if (coll != null) {
            for (Object o : coll) {
                list.add(BeanTool.getProperty(o, prop));
            }
        }
        return list;
    }

    /** a LinkedHashMap from each bean's property value (as a String) to the bean; a later bean wins */
    public static <V> Map<String, V> toEntityMap(Collection<?> coll, String keyProp) {
        return (Map) toEntityMap(coll, keyProp, String.class);
    }

    /** as toEntityMap(coll, keyProp), with the keys converted to keyClass */
    public static <K, E> Map<K, E> toEntityMap(Collection<E> coll, String keyProp, Class<K> keyClass) {
        Map<K, E> map = new LinkedHashMap<>();
        if (coll != null) {
            for (E e : coll) {
                map.put(key(e, keyProp, keyClass), e);
            }
        }
        return map;
    }

    /** beans grouped by a property converted to keyClass, groups and members in encounter order */
    public static <K, E> Map<K, List<E>> groupByProperty(List<E> list, String prop, Class<K> keyClass) {
        Map<K, List<E>> map = new LinkedHashMap<>();
        if (list != null) {
            for (E e : list) {
                map.computeIfAbsent(key(e, prop, keyClass), k -> new ArrayList<>()).add(e);
            }
        }
        return map;
    }

    /** a copy of a with one occurrence removed per element of b */
    public static <T> Collection<T> subtract(List<T> a, List<T> b) {
        List<T> result = new ArrayList<>(a);
        for (T t : b) {
            result.remove(t);
        }
        return result;
    }

    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    private static <K> K key(Object bean, String prop, Class<K> keyClass) {
        return DefaultConversionService.getSharedInstance().convert(BeanTool.getProperty(bean, prop), keyClass);
    }
}
