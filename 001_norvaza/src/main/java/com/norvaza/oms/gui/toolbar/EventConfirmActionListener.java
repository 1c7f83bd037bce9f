/*
 * Passes the panel's scheduledEventModel, as it stands when the control fires, to
 * modifyEventStatus with status code 0. The panel is the listener's only state.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventConfirmActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.modifyEventStatus(panel.scheduledEventModel, 0);
    }

    EventConfirmActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
