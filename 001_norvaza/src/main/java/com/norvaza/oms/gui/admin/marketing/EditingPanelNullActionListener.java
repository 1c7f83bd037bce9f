package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to onViewMembersClicked with a null event instead of the one received.
 */
class EditingPanelNullActionListener implements ActionListener {
    final ClientGroupEditingPanel panel;

    EditingPanelNullActionListener(final ClientGroupEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        panel.onViewMembersClicked(null);
    }
}
