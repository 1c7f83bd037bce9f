package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to OMSClient.showOptionsDialog.
 */
class OMSClientActionRelay11 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay11(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.showOptionsDialog(e);
	}
}
