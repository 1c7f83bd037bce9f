/*
 * Forwards each action event to the panel's onEmailChanged; the listener holds only the panel
 * reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsReauthenticateAction
    implements ActionListener
{

    UserDetailsReauthenticateAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onEmailChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
