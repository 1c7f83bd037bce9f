/*
 * Forwards every action event, unchanged, to the list panel's onDelete method, which does all the
 * handling; this listener keeps no state of its own.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListActionListener implements ActionListener
{
    final UserListPanel_US listPanel;

    UserListActionListener(UserListPanel_US listPanel)
    {
        this.listPanel = listPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        listPanel.onDelete(e);
    }
}
