/*
 * Sends mouse events from the marketing table to the panel. Each click goes to
 * onCampaignDoubleClick whatever its click count, so that handler must decide what counts as a
 * double click. Presses and releases go to their own handlers.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handle table events
 */
class MarketingDetailsMouseAdapter extends MouseAdapter{

	final ClientMarketingDetailsPanel panel;

	MarketingDetailsMouseAdapter(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e){
		panel.onCampaignDoubleClick(e);
	}


	public void mousePressed(java.awt.event.MouseEvent e){
		panel.onContactTablePressed(e);
	}

	public void mouseReleased(java.awt.event.MouseEvent e){
		panel.onContactTableReleased(e);
	}

	
}
