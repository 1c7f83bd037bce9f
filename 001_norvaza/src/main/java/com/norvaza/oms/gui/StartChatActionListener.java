/*
 * Forwards an action event to the client's start chat menu handler, passing the event along
 * unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartChatActionListener implements ActionListener {
	final OMSClient client;
	
	StartChatActionListener(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.handleStartChatMenuSelect(e);
	}
}
