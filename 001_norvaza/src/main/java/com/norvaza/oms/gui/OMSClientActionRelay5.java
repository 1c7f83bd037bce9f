/*
 * Forwards an action event to the client's Noah import menu item handler, passing the event along
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay5 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay5(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.noahImportMenuItemActionPerformed(e);
	}
}
