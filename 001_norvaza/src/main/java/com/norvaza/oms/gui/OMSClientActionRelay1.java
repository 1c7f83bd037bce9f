/*
 * Forwards an action event to the client's Noah import procedure start, passing the event
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay1 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay1(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.startNoahImportProcedure(e);
	}
}
