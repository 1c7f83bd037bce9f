/*
 * Forwards each action event from the cheque number search button to the panel's search method,
 * passing the event on unchanged.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChequeNumberSearchButtonListener implements ActionListener {

    final ChequeNumberSearchPanel panel;

    ChequeNumberSearchButtonListener(final ChequeNumberSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.search(actionEvent);
    }
}
