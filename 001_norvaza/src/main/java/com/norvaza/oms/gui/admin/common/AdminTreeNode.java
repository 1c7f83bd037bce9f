package com.norvaza.oms.gui.admin.common;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * A setup tree node whose children are loaded when it is expanded. Until they arrive it shows a
 * placeholder child, and it always reports itself as a branch so the tree offers to expand it.
 * Every change to its children is reported to the tree model it was given.
 */
public class AdminTreeNode extends DefaultMutableTreeNode {

    private final DefaultTreeModel treeModel;

    public AdminTreeNode(Object userObject, DefaultTreeModel treeModel) {
        super(userObject, true);
        this.treeModel = treeModel;
    }

    /**
     * Replaces the children with the given placeholder, shown while the real children load.
     */
    public void resetChildren(MutableTreeNode placeholder) {
        removeAllChildren();
        add(placeholder);
        treeModel.nodeStructureChanged(this);
    }

    /**
     * Replaces the children with the loaded nodes; an empty array leaves the node without
     * children.
     */
    public void setChildNodes(MutableTreeNode[] nodes) {
        removeAllChildren();
        for (MutableTreeNode node : nodes) {
            add(node);
        }
        treeModel.nodeStructureChanged(this);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
