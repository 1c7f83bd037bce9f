package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls processForms with null and both flags false.
 */
class PanelReloadActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelReloadActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, false, false);
    }
}
