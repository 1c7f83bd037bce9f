/*
 * Calls the owning UserListPanel's editSchedulingLocation on every action event, the same call
 * UserListEditSchedulingLocationAction makes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListQAction
    implements ActionListener
{

    UserListQAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.editSchedulingLocation();
    }

    final UserListPanel panel;
}
