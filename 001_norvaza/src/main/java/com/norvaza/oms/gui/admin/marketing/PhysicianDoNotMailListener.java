/*
 * Hands each action event it receives to the physician dialog's ignoreAction method unchanged,
 * keeping only the dialog reference.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianDoNotMailListener implements ActionListener {
    final PhysicianDialog target;

    PhysicianDoNotMailListener (PhysicianDialog target) {
        this.target = target;
    }

    public void actionPerformed (ActionEvent e) {
        target.ignoreAction(e);
    }
}
