/*
 * Forwards mouse presses and releases to the panel's onPinnedMousePressed and
 * onPinnedMouseReleased, in the order they arrive. Clicks, moves and other events keep
 * MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventToolbarMouseListener extends MouseAdapter
{
    final EventToolbarNotificationPanel panel;

    @Override
    public void mousePressed(MouseEvent mouseevent)
    {
        panel.onPinnedMousePressed(mouseevent);
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.onPinnedMouseReleased(mouseevent);
    }

    EventToolbarMouseListener(EventToolbarNotificationPanel eventToolbarNotificationPanel)
    {
        panel = eventToolbarNotificationPanel;
    }
}
