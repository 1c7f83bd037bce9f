/*
 * Forwards each action event to the reference number panel's onFieldAction unchanged; the listener
 * does no filtering and holds only its panel reference.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferenceNumberSearchActionListener implements ActionListener {

    final ReferenceNumberSearchPanel panel;

    ReferenceNumberSearchActionListener(final ReferenceNumberSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
