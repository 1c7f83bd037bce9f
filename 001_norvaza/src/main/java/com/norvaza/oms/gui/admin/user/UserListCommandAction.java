/*
 * Forwards every action event, with the event itself, to the owning UserListPanel's onDelete.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListCommandAction
    implements ActionListener
{

    UserListCommandAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onDelete(actionevent);
    }

    final UserListPanel panel;
}
