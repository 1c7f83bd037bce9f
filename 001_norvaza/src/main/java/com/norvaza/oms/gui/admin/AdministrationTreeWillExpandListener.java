/*
 * Before an admin tree node expands, replaces its children with a loading placeholder and asks the
 * panel context for that node's data. The kind of pending request is recorded in panel.loadType,
 * and collapsing does nothing.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.gui.admin.common.AdminTreeNode;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;

class AdministrationTreeWillExpandListener implements TreeWillExpandListener {

    final AdministrationPanel panel;

    AdministrationTreeWillExpandListener(AdministrationPanel panel) {
        this.panel = panel;
    }

    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) {
        Object lastPathComponent = treeExpansionEvent.getPath().getLastPathComponent();
        // Expansions of nodes that are not AdminTreeNode are ignored entirely.
        if (lastPathComponent instanceof AdminTreeNode) {
            AdminTreeNode selectedNode = (AdminTreeNode) lastPathComponent;
            // replace the child nodes with a loading placeholder
            selectedNode.resetChildren(new DefaultMutableTreeNode(AdministrationPanel.labels.getString("LOADING_LABEL"), false));
            // Cleared first so that expanding any node other than the three known ones leaves it
            // null; expanding the referrer type node sets it to 2.
            panel.loadType = null;
            // request the data for the expanded node
            if (selectedNode.equals(panel.textSnippetCategoryNode)) {
                panel.context.requestTextSnippetCategories(false, panel.owner);
                panel.loadType = 1;
            } else if (selectedNode.equals(panel.referrerTypeNode)) {
                panel.context.requestReferrerTypes(panel.owner);
                panel.loadType = 2;
            } else if (selectedNode.equals(panel.physicianTypeNode)) {
                panel.context.requestPhysicianTypes(panel.owner);
                panel.loadType = 3;
            }

        }
    }

    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {

    }

}
