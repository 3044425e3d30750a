// Stand-in for the maker's general library (org.cynevel.commons): turns an object into a tree node.
package org.cynevel.commons.tree;

public interface IJsTreeNodeConvertor<T, N> {

    N converter(T obj);
}
