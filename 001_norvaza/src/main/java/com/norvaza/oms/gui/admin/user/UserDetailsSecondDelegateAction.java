package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the panel and the event to the static UserDetailsPanel.onSecondDelegatedAction.
 */
class UserDetailsSecondDelegateAction
    implements ActionListener
{

    UserDetailsSecondDelegateAction(UserDetailsPanel userdetailspanel)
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
