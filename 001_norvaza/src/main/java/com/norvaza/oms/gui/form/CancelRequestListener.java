/*
 * Forwards each action event unchanged to the forms request panel's cancelRequest; it holds only
 * the panel reference.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelRequestListener implements ActionListener {

    final FormsRequestPanel panel;


    CancelRequestListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.cancelRequest(e);
    }
}
