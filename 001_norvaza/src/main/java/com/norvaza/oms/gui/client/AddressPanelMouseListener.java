package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives the panel focus on both press and release before passing the event to its context menu.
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
        panel.showContextMenu(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.requestFocus();
        panel.showContextMenu(mouseevent);
    }
}
