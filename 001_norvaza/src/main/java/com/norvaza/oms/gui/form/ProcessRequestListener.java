/*
 * Calls processForms on the forms request panel with null, false and false; the action event is
 * ignored.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessRequestListener implements ActionListener {

    final FormsRequestPanel panel;


    ProcessRequestListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, false, false);
    }
}
