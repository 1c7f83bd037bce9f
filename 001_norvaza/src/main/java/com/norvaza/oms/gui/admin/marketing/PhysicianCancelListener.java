/*
 * Routes the cancel button's action event to the physician dialog's onCancel handler; the listener
 * holds no state besides that dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianCancelListener implements ActionListener {
    final PhysicianDialog target;

    PhysicianCancelListener (PhysicianDialog target) {
        this.target = target;
    }

    public void actionPerformed (ActionEvent e) {
        target.onCancel(e);
    }
}
