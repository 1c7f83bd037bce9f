/*
 * Calls the owning UserListPanel's changePassword on every action event; the event itself is not
 * passed on.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListChangePasswordAction
    implements ActionListener
{

    UserListChangePasswordAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.changePassword();
    }

    final UserListPanel panel;
}
