package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls sendRequestEmail with null rather than passing the event.
 */
class PanelDetailActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelDetailActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.sendRequestEmail(null);
    }
}
