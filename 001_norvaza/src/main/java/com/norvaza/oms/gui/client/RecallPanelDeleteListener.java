package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallPanelDeleteListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelDeleteListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Delegates to the panel's recall-table delete handler with the original event.
			panel.onRecallTypeChanged(evt);
		}
}
