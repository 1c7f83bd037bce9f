package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to OMSClient.handleStartChatMenuSelect.
 */
class OMSClientActionRelay9 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay9(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.handleStartChatMenuSelect(e);
	}
}
