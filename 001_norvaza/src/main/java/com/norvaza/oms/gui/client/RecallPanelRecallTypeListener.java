package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallPanelRecallTypeListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelRecallTypeListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Delegates to the panel's recall type handler with the original event.
			panel.onRecallTypeChanged(evt);
		}
}
