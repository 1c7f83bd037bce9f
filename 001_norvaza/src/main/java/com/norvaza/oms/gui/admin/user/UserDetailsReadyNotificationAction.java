/*
 * Holds a UserDetailsPanel reference fixed at construction; every action event triggers the same
 * panel handler, with no filtering by source or action command.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the panel's onReadyNotificationChanged.
 */
class UserDetailsReadyNotificationAction
    implements ActionListener
{

    UserDetailsReadyNotificationAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onReadyNotificationChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
