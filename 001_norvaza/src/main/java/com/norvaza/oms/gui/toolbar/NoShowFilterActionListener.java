/*
 * Routes this filter control's action to the panel's one static filter handler. Because only the
 * panel and event travel, that handler distinguishes this control from its siblings by the event.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards unchanged to the shared static onFilterButtonAction along with the panel.
 */
class NoShowFilterActionListener implements ActionListener
{
    final EventToolbarNotificationPanel panel;


    NoShowFilterActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel)
    {
        panel = eventToolbarNotificationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        EventToolbarNotificationPanel.onFilterButtonAction(panel, actionevent);
    }
}
