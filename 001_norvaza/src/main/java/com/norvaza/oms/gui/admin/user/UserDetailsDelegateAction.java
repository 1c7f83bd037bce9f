package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the panel and the event to the static UserDetailsPanel.onDelegatedAction.
 */
class UserDetailsDelegateAction
    implements ActionListener
{

    UserDetailsDelegateAction(UserDetailsPanel userdetailspanel)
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
