/*
 * Calls processForms on the panel with null, false and true as arguments; the action event is
 * ignored.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateQuickAddListener implements ActionListener {

    final FormsRequestPanel panel;


    CreateQuickAddListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, false, true);
    }
}
