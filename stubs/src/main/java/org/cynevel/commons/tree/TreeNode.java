// Stand-in for the maker's general library (org.cynevel.commons): a tree node holding one object.
package org.cynevel.commons.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> implements Serializable {

    private T object;
    private List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }
}
