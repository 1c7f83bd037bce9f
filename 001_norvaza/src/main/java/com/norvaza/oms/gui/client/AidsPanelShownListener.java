/*
 * Forwards each componentShown event to ClientAidsPanel.onComponentShown; hidden, moved and
 * resized events fall to ComponentAdapter's empty methods.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AidsPanelShownListener extends ComponentAdapter {

	final ClientAidsPanel panel;
	
	AidsPanelShownListener(ClientAidsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void componentShown(ComponentEvent componentEvent) {
		
		panel.onComponentShown(componentEvent);
	}
}
