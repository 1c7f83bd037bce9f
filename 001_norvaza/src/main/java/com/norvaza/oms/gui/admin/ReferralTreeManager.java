package com.norvaza.oms.gui.admin;

import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.marketing.ReferralSourceEditingPanel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Manages the JTree based referral source list
 *
 */
public class ReferralTreeManager {
    private JTree tree;    
    private MainWindowActions controller;    
    private DefaultMutableTreeNode rootNode;  
    private DefaultTreeModel treeModel;
    
    /**
     * Creates a manager for the referral source editing tree
     * @param tree the tree to manage
     * @param rootNode the root node of the tree
     * @param controller 
     * @param treeModel the model of the tree
     */
    public ReferralTreeManager(JTree tree, DefaultMutableTreeNode rootNode, MainWindowActions controller, DefaultTreeModel treeModel) {
        this.tree = tree;
        this.rootNode = rootNode;
        this.controller = controller;
        this.treeModel = treeModel;
    }

    /** Remove the selected node unless it has no parent. */
    public void removeSelected() {
        //Remove currently selected node
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) (path.getLastPathComponent());
            MutableTreeNode parent = (MutableTreeNode)(selectedNode.getParent());
            if (parent != null)
                treeModel.removeNodeFromParent(selectedNode);
        }
    }
    
    /**
     * Replaces the selected node, if any, with a new node for the given referrer type
     * @param referrerType the referrer type of the replacement node
     */
    public void replaceSelected(Object referrerType) {
        //Remove currently selected node so it can be replaced
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) (path.getLastPathComponent());
            // The parent has to be read before removal, because removing the node detaches it.
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(selectedNode.getParent());
            // remove nodes from parent
            removeSelected();
            // insert nodes into parent
            insertNode(parent, referrerType, true);
        }
    }     
    
    /** Add child to the currently selected node, or to the root if nothing is selected. */
    public DefaultMutableTreeNode addNode(Object referrerType) {
        DefaultMutableTreeNode parentNode = null;
        TreePath parentPath = tree.getSelectionPath();        
        if (parentPath == null) 
            parentNode = rootNode;
        else
            parentNode = (DefaultMutableTreeNode)(parentPath.getLastPathComponent());
        return insertNode(parentNode, referrerType, true);
    }
    
   /** Add child to the provided parent node. */
    public DefaultMutableTreeNode insertNode(DefaultMutableTreeNode parent, Object referrerType, boolean shouldBeVisible) {

        // Each tree node holds an editing panel as its user object. A referrerType that is not a
        // ReferrerType throws ClassCastException.
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new ReferralSourceEditingPanel(controller,(ReferrerType)referrerType));
        if (parent == null)
            parent = rootNode;
        //It is key to invoke this on the TreeModel, and NOT DefaultMutableTreeNode
        treeModel.insertNodeInto(childNode, parent, parent.getChildCount());

        //Make sure the user can see the new node.
        if (shouldBeVisible)
            tree.scrollPathToVisible(new TreePath(childNode.getPath()));
        
        return childNode;
    }
}
