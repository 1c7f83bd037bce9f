package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallPanelEditListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelEditListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Delegates to the panel's recall-table edit handler with the original event.
			panel.onPeriodChanged(evt);
		}

}
