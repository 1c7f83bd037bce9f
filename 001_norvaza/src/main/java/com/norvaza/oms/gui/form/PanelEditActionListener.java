/*
 * Passes the panel's currentRequest, read when the click happens, to processForm with a null
 * second argument.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEditActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelEditActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForm(panel.currentRequest, null);
    }
}
