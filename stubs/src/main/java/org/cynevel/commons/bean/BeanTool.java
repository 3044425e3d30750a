// Stand-in for the maker's general library (org.cynevel.commons): bean property copy and read,
// handed on to Spring's BeanUtils and BeanWrapper.
package org.cynevel.commons.bean;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.PropertyAccessorFactory;

public class BeanTool {

    /** copies the same-named, type-compatible properties of src into dest; returns dest */
    public static <T> T copyProperties(Object src, T dest) {
        BeanUtils.copyProperties(src, dest);
        return dest;
    }

    public static <T> T copyProperties(Object src, Class<T> destClass) {
        return copyProperties(src, BeanUtils.instantiateClass(destClass));
    }

    /** property value by name (nested paths like "a.b" allowed) */
    public static <T> T getProperty(Object bean, String name) {
        return (T) PropertyAccessorFactory.forBeanPropertyAccess(bean).getPropertyValue(name);
    }
}
