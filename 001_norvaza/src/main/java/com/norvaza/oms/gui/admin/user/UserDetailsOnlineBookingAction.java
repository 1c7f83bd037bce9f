/*
 * Forwards each action event to the panel's onOnlineBookingChanged; the listener holds only the
 * panel reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsOnlineBookingAction
    implements ActionListener
{

    UserDetailsOnlineBookingAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onOnlineBookingChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
