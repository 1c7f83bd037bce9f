/*
 * Hands each action from its control to the panel's fireMinimizeToggle, ignoring the event. The
 * listener keeps no state besides the panel.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventMinimizeActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.fireMinimizeToggle();
    }

    EventMinimizeActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
