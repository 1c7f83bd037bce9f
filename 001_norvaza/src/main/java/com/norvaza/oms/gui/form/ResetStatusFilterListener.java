/*
 * On any action, calls setStatusFilter with null on the forms request panel; the event itself is
 * ignored.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetStatusFilterListener implements ActionListener {

    final FormsRequestPanel panel;


    ResetStatusFilterListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setStatusFilter(null);
    }
}
