/*
 * Hands every action event it receives to the telephone panel's searchByTelephone with the same
 * event, keeping only the panel reference as state.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TelephoneSearchButtonListener implements ActionListener {

    final TelephoneSearchPanel panel;

    TelephoneSearchButtonListener(final TelephoneSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.searchByTelephone(actionEvent);
    }
}
