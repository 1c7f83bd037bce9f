package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls processForms with null and both flags false, like the reload listener.
 */
class PanelRefreshActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelRefreshActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, false, false);
    }
}
