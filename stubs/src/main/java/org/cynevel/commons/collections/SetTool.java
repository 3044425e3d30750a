// Stand-in for the maker's general library (org.cynevel.commons): set building.
package org.cynevel.commons.collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SetTool {

    @SafeVarargs
    public static <T> Set<T> newHashSet(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
