/*
 * Sends recall panel table mouse events on. Each click goes to onRecallDoubleClick regardless of
 * click count; presses and releases go to their own handlers.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handle user events on recall table.
 */
class RecallPanelMouseListener extends MouseAdapter {

	final ClientRecallPanel panel;

	RecallPanelMouseListener(ClientRecallPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e){
		panel.onRecallDoubleClick(e);
	}


	public void mousePressed(MouseEvent e){
		panel.onTableMousePressed(e);
	}

	public void mouseReleased(MouseEvent e){
		panel.onTableMouseReleased(e);
	}


}
