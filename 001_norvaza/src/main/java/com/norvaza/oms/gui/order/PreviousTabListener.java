/*
 * Moves the panel's tabbed pane back one tab.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousTabListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    PreviousTabListener(CreateOrUpdateClientOrderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // Stops the panel's pending edits before the switch, so edits still open on the current
        // tab end before it is hidden.
        panel.stopPendingEdits();
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() - 1);
    }
}
