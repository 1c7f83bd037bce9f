package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsExtraListener implements ActionListener {
	
	final ClientDetailsPanel panel;
	
	ClientDetailsExtraListener(ClientDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Forwards cash-sales-only toggles to the panel.
		panel.onCashSalesOnlyChanged(event);
	}
}
