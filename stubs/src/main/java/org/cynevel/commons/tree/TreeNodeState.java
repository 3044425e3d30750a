// Stand-in for the maker's general library (org.cynevel.commons): the jsTree state of a node.
package org.cynevel.commons.tree;

import java.io.Serializable;

public class TreeNodeState implements Serializable {

    private boolean selected;
    private boolean opened;

    public TreeNodeState(boolean selected, boolean opened) {
        this.selected = selected;
        this.opened = opened;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isOpened() {
        return opened;
    }
}
