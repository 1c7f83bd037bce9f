/*
 * Forwards mouse press and release events from the component it listens to into the aids details
 * panel's transfer-handler button handling, keeping no state of its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;

class AidsDetailsMouseAdapter
        extends MouseAdapter {

    final ClientAidsDetailsPanel panel;

    AidsDetailsMouseAdapter(ClientAidsDetailsPanel caldp)
    {
    	this.panel = caldp;
    }
    
    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
        panel.handleTransferHandlerButtonPress(e);
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
        panel.handleTransferHandlerButtonRelease(e);
    }
}
