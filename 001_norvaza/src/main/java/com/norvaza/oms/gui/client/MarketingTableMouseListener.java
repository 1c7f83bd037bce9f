/*
 * Sends recall table mouse events to the panel. Each click, whatever its click count, goes to
 * onRecallDoubleClick; presses and releases go to separate handlers.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handle user events on recall table.
 */
class MarketingTableMouseListener extends MouseAdapter {

	final ClientMarketingDetailsPanel panel;

	MarketingTableMouseListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e){
		panel.onRecallDoubleClick(e);
	}


	public void mousePressed(MouseEvent e){
		panel.onRecallTablePressed(e);
	}

	public void mouseReleased(MouseEvent e){
		panel.onRecallTableReleased(e);
	}


}
