/*
 * Calls the owning UserListPanel's editSchedulingLocation on every action event; the event itself
 * is not passed on.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListEditSchedulingLocationAction
    implements ActionListener
{

    UserListEditSchedulingLocationAction(UserListPanel userlistpanel)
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
