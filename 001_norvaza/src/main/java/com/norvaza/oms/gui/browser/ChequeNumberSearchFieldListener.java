package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the cheque number search panel.
 */
class ChequeNumberSearchFieldListener implements ActionListener {
    final ChequeNumberSearchPanel panel;

    ChequeNumberSearchFieldListener(ChequeNumberSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every action event goes unchanged to the cheque number panel's onSearchAction, with no
     * filtering here.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onSearchAction(evt);
    }
}
