package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls editProviderTaxNumber on the list panel for each action; the event is unused.
 */
class UserListEditButtonTaxNumberListener implements ActionListener
{
    final UserListPanel_US listPanel;

    UserListEditButtonTaxNumberListener(UserListPanel_US listPanel)
    {
        this.listPanel = listPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        listPanel.editProviderTaxNumber();
    }
}
