package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * All seven event-toolbar listeners forward identically, so onFilterButtonAction must tell the buttons
 * apart from the event itself.
 */
class TentativeFilterActionListener implements ActionListener
{
    final EventToolbarNotificationPanel panel;


    TentativeFilterActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel)
    {
        panel = eventToolbarNotificationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        EventToolbarNotificationPanel.onFilterButtonAction(panel, actionevent);
    }
}
