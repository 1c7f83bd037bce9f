/*
 * Forwards every action event, unchanged, to the details panel's onHasCalendarChanged method,
 * which does all the handling; this listener keeps no state of its own.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserDetailsHasCalendarListener implements ActionListener
{
    final UserDetailsPanel_US panel;

    UserDetailsHasCalendarListener(UserDetailsPanel_US panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.onHasCalendarChanged(e);
    }
}
