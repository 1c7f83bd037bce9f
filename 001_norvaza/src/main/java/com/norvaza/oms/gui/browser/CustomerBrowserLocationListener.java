/*
 * Forwards each action event to the panel's onLocationChanged unchanged; there is no filtering
 * here and the only state is the panel it was built with.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerBrowserLocationListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserLocationListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onLocationChanged(actionEvent);
    }
}
