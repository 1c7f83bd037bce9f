/*
 * Forwards each action event to the panel's onHasCalendarChanged; the listener holds only the
 * panel reference given at construction.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsHasCalendarAction
    implements ActionListener
{

    UserDetailsHasCalendarAction(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onHasCalendarChanged(actionevent);
    }

    final UserDetailsPanel panel;
}
