// Stand-in for the maker's general library (org.cynevel.commons): a jsTree node (id, text, parent
// id, state) with its children nested.
package org.cynevel.commons.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsTreeNode implements Serializable {

    private String id;
    private String text;
    private String parent;
    private TreeNodeState state;
    private List<JsTreeNode> children = new ArrayList<>();

    public JsTreeNode(String id, String text, String parent, TreeNodeState state) {
        this.id = id;
        this.text = text;
        this.parent = parent;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getParent() {
        return parent;
    }

    public TreeNodeState getState() {
        return state;
    }

    public List<JsTreeNode> getChildren() {
        return children;
    }
}
