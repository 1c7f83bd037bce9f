package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the panel's onFormChanged.
 */
class UserDetailsDAction
    implements ActionListener
{

    UserDetailsDAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onFormChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
