/*
 * Routes a filter control's action to the panel's static filter handler. Only the panel and the
 * event are passed, so that handler must tell the controls apart by the event.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards unchanged to the shared static onFilterButtonAction along with the panel.
 */
class CancelledFilterActionListener implements ActionListener
{
    final EventToolbarNotificationPanel panel;


    CancelledFilterActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel)
    {
        panel = eventToolbarNotificationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        EventToolbarNotificationPanel.onFilterButtonAction(panel, actionevent);
    }
}
