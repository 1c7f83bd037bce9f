/*
 * Drives a PrivilegedToolbarButton's hover look: entering applies its hover colours and leaving
 * restores the base ones. Each event is passed on for its notification panel.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolbarButtonMouseListener extends MouseAdapter
{
    final PrivilegedToolbarButton button;

    @Override
    public void mouseEntered(MouseEvent mouseevent)
    {
        button.applyHoverColors(mouseevent);
    }

    @Override
    public void mouseExited(MouseEvent mouseevent)
    {
        button.clearHoverColors(mouseevent);
    }

    ToolbarButtonMouseListener(PrivilegedToolbarButton button)
    {
        this.button = button;
    }
}
