// Stand-in for the maker's general library (org.cynevel.commons): runs a list in consecutive
// groups of at most 500 elements; a null or empty list runs nothing.
package org.cynevel.commons.support;

import java.util.List;

public abstract class GroupExecutor<E> {

    private static final int GROUP_SIZE = 500;

    private final List<E> list;

    public GroupExecutor(List<E> list) {
        this.list = list;
    }

    protected abstract void groupExecute(List<E> group);

    public void execute() {
        if (list == null) {
            return;
        }
        for (int from = 0; from < list.size(); from += GROUP_SIZE) {
            groupExecute(list.subList(from, Math.min(from + GROUP_SIZE, list.size())));
        }
    }
}
