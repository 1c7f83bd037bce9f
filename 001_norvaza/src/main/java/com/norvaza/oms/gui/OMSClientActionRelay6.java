/*
 * Forwards an action event to the client's Noah import button handler, passing the event along
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay6 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay6(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.noahImportButtonActionPerformed(e);
	}
}
