/*
 * On any action, calls openFormsRequests on the forms request panel; the event is not passed
 * along.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPanelActionListener implements ActionListener {

    final FormsRequestPanel panel;


    OpenPanelActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.openFormsRequests();
    }
}
