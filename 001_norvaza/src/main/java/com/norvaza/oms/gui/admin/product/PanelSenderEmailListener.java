/*
 * Calls updateSaveButtonState on the DocumentSettingsPanel given at construction for each action
 * its source fires. The event is ignored.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSenderEmailListener implements ActionListener {
    final DocumentSettingsPanel panel;

    PanelSenderEmailListener(DocumentSettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.updateSaveButtonState();
    }
}
