/*
 * Holds only the panel; each press is handed, with that panel, to the panel's static handler, so
 * this class adds no handling of its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to the client aids details panel.
 */
class ClientAidsMouseListener extends MouseAdapter {
	final ClientAidsDetailsPanel panel;

	ClientAidsMouseListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		ClientAidsDetailsPanel.handleMousePressed(panel, mouseevent);
	}
}
