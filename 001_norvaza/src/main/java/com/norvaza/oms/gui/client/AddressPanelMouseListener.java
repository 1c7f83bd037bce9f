package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives the panel focus on both press and release before passing the event on.
 */
class AddressPanelMouseListener extends MouseAdapter
{

    final AddressPanel panel;

    AddressPanelMouseListener(AddressPanel addresspanel)
    {
        super();
        panel = addresspanel;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        panel.requestFocus();
        panel.handleMouseEvent(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.requestFocus();
        panel.handleMouseEvent(mouseevent);
    }
}
