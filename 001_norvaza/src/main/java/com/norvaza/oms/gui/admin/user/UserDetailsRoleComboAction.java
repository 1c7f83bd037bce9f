/*
 * Forwards each action event to the panel's onRoleSelectionChanged; the listener holds only the
 * panel reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsRoleComboAction
    implements ActionListener
{

    UserDetailsRoleComboAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onRoleSelectionChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
