package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallPanelPeriodListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelPeriodListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Delegates to the panel's period handler with the original event.
			panel.onPeriodChanged(evt);
		}

}
