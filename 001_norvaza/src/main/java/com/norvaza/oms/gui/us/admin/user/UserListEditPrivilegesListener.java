/*
 * Calls the list panel's editPrivileges method on every action, without passing the event along;
 * the panel does all the handling and this listener keeps no state.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListEditPrivilegesListener implements ActionListener
{
    final UserListPanel_US listPanel;

    UserListEditPrivilegesListener(UserListPanel_US listPanel)
    {
        this.listPanel = listPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        listPanel.editPrivileges();
    }
}
