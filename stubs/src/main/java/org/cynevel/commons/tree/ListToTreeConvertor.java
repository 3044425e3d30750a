// Stand-in for the maker's general library (org.cynevel.commons): builds trees from flat lists.
// An object's id is its bean property "id", its parent id the property "parentId" or, when it has
// none, "resourceParentId" (read through Spring's BeanWrapper). An object whose parent id is null
// or matches no id in the list is a root. Input order is kept among siblings.
package org.cynevel.commons.tree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class ListToTreeConvertor {

    public static <T> List<TreeNode<T>> convert(List<T> list) {
        Map<String, TreeNode<T>> nodes = new LinkedHashMap<>();
        for (T t : list) {
            nodes.put(String.valueOf(PropertyAccessorFactory.forBeanPropertyAccess(t).getPropertyValue("id")), new TreeNode<>(t));
        }
        List<TreeNode<T>> roots = new ArrayList<>();
        for (TreeNode<T> node : nodes.values()) {
            TreeNode<T> parent = nodes.get(parentId(node.getObject()));
            (parent == null || parent == node ? roots : parent.getChildren()).add(node);
        }
        return roots;
    }

    public static <T> List<JsTreeNode> convertToJsTree(List<T> list, IJsTreeNodeConvertor<T, JsTreeNode> convertor) {
        Map<String, JsTreeNode> nodes = new LinkedHashMap<>();
        for (T t : list) {
            JsTreeNode node = convertor.converter(t);
            nodes.put(node.getId(), node);
        }
        List<JsTreeNode> roots = new ArrayList<>();
        for (JsTreeNode node : nodes.values()) {
            JsTreeNode parent = node.getParent() == null ? null : nodes.get(node.getParent());
            (parent == null || parent == node ? roots : parent.getChildren()).add(node);
        }
        return roots;
    }

    private static String parentId(Object obj) {
        BeanWrapper w = PropertyAccessorFactory.forBeanPropertyAccess(obj);
        Object pid = w.getPropertyValue(w.isReadableProperty("parentId") ? "parentId" : "resourceParentId");
        return pid == null ? null : String.valueOf(pid);
    }
}
