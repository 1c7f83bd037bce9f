/*
 * Sends each action event to PhysicianTypeDialog.cancel, which closes the dialog and re-enables
 * its parent window.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianTypeCancelListener implements ActionListener {
    final PhysicianTypeDialog dialog;

    PhysicianTypeCancelListener (PhysicianTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed (ActionEvent e) {
        dialog.cancel(e);
    }
}
