/*
 * Calls save on the DocumentSettingsPanel given at construction each time its source fires an
 * action. The event itself is not read.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSaveButtonListener implements ActionListener {
    final DocumentSettingsPanel panel;

    PanelSaveButtonListener(DocumentSettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.save();
    }
}
