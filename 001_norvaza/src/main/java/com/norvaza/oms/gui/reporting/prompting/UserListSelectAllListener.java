/*
 * Relays each click on the user list select-all checkbox to its owning UserListPrompt, which then
 * selects or clears every row.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserListSelectAllListener implements ActionListener
{
    final UserListPrompt owner;

    UserListSelectAllListener(UserListPrompt owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e)
    {
        owner.selectAllToggled(e);
    }
}
