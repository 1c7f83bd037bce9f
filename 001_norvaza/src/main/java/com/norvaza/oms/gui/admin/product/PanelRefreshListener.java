/*
 * Calls reset on the DocumentSettingsPanel given at construction for each action event. The
 * event's contents are ignored.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener implements ActionListener {
    final DocumentSettingsPanel panel;

    PanelRefreshListener(DocumentSettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.reset();
    }
}
