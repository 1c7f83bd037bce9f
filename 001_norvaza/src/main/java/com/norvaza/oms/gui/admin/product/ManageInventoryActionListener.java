/*
 * Asks the owner panel's main window actions to show the target panel when an action fires; owner
 * and target may be two panels or the same one.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManageInventoryActionListener implements ActionListener {

    final ManageInventoryPanel owner;
    final ManageInventoryPanel target;

    ManageInventoryActionListener(ManageInventoryPanel owner, ManageInventoryPanel target) {
        this.owner = owner;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        owner.mainWindowActions.showComponent((Component) target);
    }
}
