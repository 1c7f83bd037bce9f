/*
 * Forwards an action event to the client so it updates its frequently billed doctor menu.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OMSClientActionRelay2 implements ActionListener {
	final OMSClient client;
	
	OMSClientActionRelay2(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.updateFrequentlyBilledDoctorMenu(e);
	}
}
