/*
 * Calls the owning UserListPanel's changePassword on every action event, the same call
 * UserListChangePasswordAction makes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListNAction
    implements ActionListener
{

    UserListNAction(UserListPanel userlistpanel)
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
