/*
 * Calls the owning UserListPanel's editReports on every action event, the same call
 * UserListEditReportsAction makes.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListPAction
    implements ActionListener
{

    UserListPAction(UserListPanel userlistpanel)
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
