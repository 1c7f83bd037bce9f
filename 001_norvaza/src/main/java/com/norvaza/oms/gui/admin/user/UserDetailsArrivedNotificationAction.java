/*
 * Action listener bound to one UserDetailsPanel at construction; it keeps no state beyond that
 * reference and leaves all handling of the event to the panel.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the panel's onArrivedNotificationChanged.
 */
class UserDetailsArrivedNotificationAction
    implements ActionListener
{

    UserDetailsArrivedNotificationAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onArrivedNotificationChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
