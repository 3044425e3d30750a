// Stand-in for the maker's general library (org.cynevel.commons): reads generic type arguments.
package org.cynevel.commons.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTool {

    /**
     * the class of the index-th type argument of the nearest generic superclass of clazz
     */
    public static <T> Class<T> getSuperClassGenricType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        return (Class<T>) arg;
    }
}
