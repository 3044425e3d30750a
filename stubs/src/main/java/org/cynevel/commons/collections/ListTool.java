// Stand-in for the maker's general library (org.cynevel.commons): list building.
package org.cynevel.commons.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListTool {

    @SafeVarargs
    public static <T> List<T> newArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
