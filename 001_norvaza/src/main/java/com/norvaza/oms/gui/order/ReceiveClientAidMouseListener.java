package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for mouse clicks and passes them to the receive client aid panel.
 * 
 */

class ReceiveClientAidMouseListener extends MouseAdapter
{
    final ReceiveClientAidPanel panel;

    ReceiveClientAidMouseListener(ReceiveClientAidPanel panel) {
        this.panel = panel;
    }

    /**
     * Passes the click to the panel.
     *
     * @param me the event to be processed.
     */
    public void mouseClicked(MouseEvent me) {
        // Clicks of any count are forwarded; this listener does no filtering of its own.
        panel.onOrderedTableMouse(me);
    }
}
