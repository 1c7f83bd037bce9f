package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls isOwnerEditRestricted on the list panel for each action; its result is discarded.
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
