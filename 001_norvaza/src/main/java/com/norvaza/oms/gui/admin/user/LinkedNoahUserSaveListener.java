/*
 * Forwards the save button's action events to the owning LinkedNoahUserDialog's onSave, holding a
 * fixed reference to that dialog.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkedNoahUserSaveListener implements ActionListener {
    final LinkedNoahUserDialog owner;
    LinkedNoahUserSaveListener(LinkedNoahUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSave(e);
    }
}
