/*
 * Calls the owning UserListPanel's editReports on every action event; the event itself is dropped.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListEditReportsAction
    implements ActionListener
{

    UserListEditReportsAction(UserListPanel userlistpanel)
    {
        panel = userlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.editReports();
    }

    final UserListPanel panel;
}
