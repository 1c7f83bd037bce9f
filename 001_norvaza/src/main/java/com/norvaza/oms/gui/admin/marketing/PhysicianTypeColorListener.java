/*
 * Hands each action event to PhysicianTypeDialog.chooseColor, which opens the alpha-aware chooser
 * and keeps any confirmed colour.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianTypeColorListener implements ActionListener {
    final PhysicianTypeDialog dialog;

    PhysicianTypeColorListener (PhysicianTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed (ActionEvent e) {
        dialog.chooseColor(e);
    }
}
