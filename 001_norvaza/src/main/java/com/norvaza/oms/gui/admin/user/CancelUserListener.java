/*
 * Forwards the cancel button's action events to the owning LinkedNoahUserDialog's onCancelAction,
 * holding a fixed reference to that dialog.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelUserListener implements ActionListener {
    final LinkedNoahUserDialog owner;
    CancelUserListener(LinkedNoahUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onCancelAction(e);
    }
}
