/*
 * Forwards each action event to the panel's onDoubleBookingAvailabilityChanged; the listener holds
 * only the panel reference given at construction, nothing else.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsDoubleBookingAvailabilityAction
    implements ActionListener
{

    UserDetailsDoubleBookingAvailabilityAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onDoubleBookingAvailabilityChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
