/*
 * Calls openClientDetails with null rather than the event, unlike the event listener that forwards
 * its event to the same method.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenClientDetailsListener implements ActionListener {

    final FormsRequestPanel panel;


    OpenClientDetailsListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openClientDetails(null);
    }
}
