/*
 * Calls the owning UserListPanel's editDetails on every action event; the event itself is dropped.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListEditDetailsAction
    implements ActionListener
{

    UserListEditDetailsAction(UserListPanel userlistpanel)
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
