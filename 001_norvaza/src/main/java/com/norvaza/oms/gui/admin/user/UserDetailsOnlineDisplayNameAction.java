/*
 * Forwards each action event to the panel's generic onFieldChanged; the listener holds only the
 * panel reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsOnlineDisplayNameAction
    implements ActionListener
{

    UserDetailsOnlineDisplayNameAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onFieldChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
