/*
 * Passes every tree selection change straight to the administration panel's handleTreeSelection,
 * keeping no state besides the panel reference.
 */
package com.norvaza.oms.gui.admin;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class AdministrationTreeSelectionListener implements TreeSelectionListener {

    final AdministrationPanel panel;

    AdministrationTreeSelectionListener(AdministrationPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        panel.handleTreeSelection(treeSelectionEvent);
    }

}
