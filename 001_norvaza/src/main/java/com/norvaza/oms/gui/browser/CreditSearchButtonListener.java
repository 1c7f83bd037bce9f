/*
 * Hands every action event it receives straight to the credit panel's search method with the same
 * event; the only state held is the panel reference.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditSearchButtonListener implements ActionListener {

    final CreditSearchPanel panel;

    CreditSearchButtonListener(final CreditSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.search(actionEvent);
    }
}
