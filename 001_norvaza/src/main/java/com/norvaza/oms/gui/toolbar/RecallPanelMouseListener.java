/*
 * Forwards each mouse click to the recall panel's onBadgeClick. Presses, releases and hover keep
 * MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecallPanelMouseListener extends MouseAdapter
{
    final RecallNotificationToolbarButtonPanel panel;

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.onBadgeClick(mouseevent);
    }

    RecallPanelMouseListener(RecallNotificationToolbarButtonPanel panel)
    {
        this.panel = panel;
    }
}
