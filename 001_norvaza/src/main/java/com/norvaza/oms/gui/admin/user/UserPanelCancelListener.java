package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button press to the owning dialog's onCancel handler.
 */
class UserPanelCancelListener implements ActionListener {

    final RoleCopyDialog panel;

    UserPanelCancelListener(RoleCopyDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onCancel(e);
    }
}
