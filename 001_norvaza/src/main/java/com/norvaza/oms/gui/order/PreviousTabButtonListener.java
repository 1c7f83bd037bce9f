/*
 * Selects the tab before the current one in the panel's tabbed pane, without stopping pending
 * edits as PreviousTabListener does.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousTabButtonListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    PreviousTabButtonListener(CreateOrUpdateClientOrderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() - 1);
    }
}
