/*
 * Passes every action event straight to ClientContactTelephonePanel.onDoNotTextChanged, keeping no
 * state beyond the panel it was built with.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TelephonePanelActionListener implements ActionListener {
	
	final ClientContactTelephonePanel panel;
	
	TelephonePanelActionListener(ClientContactTelephonePanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		panel.onDoNotTextChanged(event);
	}
}
