package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action, with its event, to the panel's onViewMembersClicked handler.
 */
class EditingPanelActionListener implements ActionListener {
    final ClientGroupEditingPanel panel;

    EditingPanelActionListener(final ClientGroupEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        panel.onViewMembersClicked(actionEvent);
    }
}
