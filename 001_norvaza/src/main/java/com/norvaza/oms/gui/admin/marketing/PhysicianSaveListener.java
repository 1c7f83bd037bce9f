/*
 * Delegates each action event to the physician dialog's onSave method, so all save logic stays in
 * the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianSaveListener implements ActionListener {
    final PhysicianDialog target;

    PhysicianSaveListener (PhysicianDialog target) {
        this.target = target;
    }

    public void actionPerformed (ActionEvent e) {
        target.onSave(e);
    }
}
