/*
 * Hands each action event unchanged to the forms request panel's clearSelection; it keeps only the
 * panel reference.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearSelectionListener implements ActionListener {

    final FormsRequestPanel panel;


    ClearSelectionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.clearSelection(e);
    }
}
