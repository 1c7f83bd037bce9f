/*
 * Forwards each action event to the panel's onFormChanged; the listener holds only the panel
 * reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsLocationComboAction
    implements ActionListener
{

    UserDetailsLocationComboAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onFormChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
