/*
 * Moves the panel's tabbed pane forward one tab without first stopping pending edits, unlike
 * PreviousTabListener.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextTabListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    NextTabListener(CreateOrUpdateClientOrderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() + 1);
    }
}
