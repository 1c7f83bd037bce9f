/*
 * Calls the owning UserListPanel's editDetails on every action event, the same call
 * UserListEditDetailsAction makes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListMAction
    implements ActionListener
{

    UserListMAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.editDetails();
    }

    final UserListPanel panel;
}
