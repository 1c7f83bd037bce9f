package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the panel's openRequest with null; the event is not used.
 */
class PanelStatusActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelStatusActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openRequest(null);
    }
}
