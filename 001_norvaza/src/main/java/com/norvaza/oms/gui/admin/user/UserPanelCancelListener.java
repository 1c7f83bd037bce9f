package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button press to the owning dialog's onCancelAction handler.
 */
class UserPanelCancelListener implements ActionListener {

    final LinkedNoahUserDialog panel;

    UserPanelCancelListener(LinkedNoahUserDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onCancelAction(e);
    }
}
