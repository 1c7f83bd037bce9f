/*
 * Routes each action event to PhysicianTypeDialog.save, which builds the type and passes it to the
 * controller.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianTypeSaveListener implements ActionListener {
    final PhysicianTypeDialog dialog;

    PhysicianTypeSaveListener (PhysicianTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed (ActionEvent e) {
        dialog.save(e);
    }
}
