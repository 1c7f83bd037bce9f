package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls processForms with null and both flags false, like the process request listener.
 */
class CreateClientListener implements ActionListener {

    final FormsRequestPanel panel;


    CreateClientListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, false, false);
    }
}
