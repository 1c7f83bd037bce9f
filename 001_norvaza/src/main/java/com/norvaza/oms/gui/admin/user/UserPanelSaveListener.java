/*
 * Forwards the save button press of RoleCopyDialog to its onSave method; the listener holds the
 * dialog and no other state.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserPanelSaveListener implements ActionListener {

    final RoleCopyDialog panel;

    UserPanelSaveListener(RoleCopyDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onSave(e);
    }
}
