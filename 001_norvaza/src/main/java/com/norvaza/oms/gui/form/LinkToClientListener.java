/*
 * Calls processForms on the forms request panel with null, true and false; the action event is
 * discarded.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkToClientListener implements ActionListener {

    final FormsRequestPanel panel;


    LinkToClientListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(null, true, false);
    }
}
