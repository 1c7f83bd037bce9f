/*
 * Forwards an action event to the client's import button handler, passing the event along
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay10 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay10(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.importButtonActionPerformed(e);
	}
}
