/*
 * Forwards each action event to the panel's onSearchMethodChanged with the event unchanged; there
 * is no filtering here and no state beyond the panel.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerBrowserSearchMethodListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserSearchMethodListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onSearchMethodChanged(actionEvent);
    }
}
