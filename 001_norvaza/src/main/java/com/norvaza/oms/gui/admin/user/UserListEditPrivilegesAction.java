/*
 * Calls the owning UserListPanel's editPrivileges on every action event; the event itself is not
 * passed on.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListEditPrivilegesAction
    implements ActionListener
{

    UserListEditPrivilegesAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.editPrivileges();
    }

    final UserListPanel panel;
}
