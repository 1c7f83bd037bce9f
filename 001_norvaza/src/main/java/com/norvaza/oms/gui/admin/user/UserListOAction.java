/*
 * Calls the owning UserListPanel's editPrivileges on every action event, the same call
 * UserListEditPrivilegesAction makes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListOAction
    implements ActionListener
{

    UserListOAction(UserListPanel userlistpanel)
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
