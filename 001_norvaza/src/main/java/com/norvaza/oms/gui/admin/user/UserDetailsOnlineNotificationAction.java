/*
 * Forwards each action event to the panel's onOnlineNotificationChanged; the listener holds only
 * the panel reference given at construction, nothing more.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsOnlineNotificationAction
    implements ActionListener
{

    UserDetailsOnlineNotificationAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onOnlineNotificationChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
