/*
 * Forwards each action event to the panel's onDoubleBookingChanged; the listener holds only the
 * panel reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsDoubleBookingAction
    implements ActionListener
{

    UserDetailsDoubleBookingAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onDoubleBookingChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
