package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallPanelButtonListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelButtonListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent event) {
		// The Hide Booked Clients box refilters the list.
		panel.onHideBookedChanged(event);
	}

}
