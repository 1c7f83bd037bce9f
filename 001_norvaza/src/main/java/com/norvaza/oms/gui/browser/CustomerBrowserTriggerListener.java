package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the browser panel through onOpenClicked without inspecting them.
 */
class CustomerBrowserTriggerListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserTriggerListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onOpenClicked(actionEvent);
    }
}
