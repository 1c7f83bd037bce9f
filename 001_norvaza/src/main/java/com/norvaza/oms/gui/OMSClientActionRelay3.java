/*
 * Forwards an action event to the client's doctor menu item handler, passing the event along
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay3 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay3(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.doctorMenuItemActionPerformed(e);
	}
}
