/*
 * Forwards every action event, unchanged, to the details panel's onEmailChanged method, which does
 * all the handling; this listener keeps no state of its own.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsLocationListener implements ActionListener
{
    final UserDetailsPanel_US panel;

    UserDetailsLocationListener(UserDetailsPanel_US panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.onEmailChanged(e);
    }
}
