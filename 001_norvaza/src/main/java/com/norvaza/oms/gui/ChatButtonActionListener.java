/*
 * Forwards a button action to the client's chat window toggle, passing the event along unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatButtonActionListener implements ActionListener {
	final OMSClient client;
	
	ChatButtonActionListener(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.toggleChatWindowstate(e);
	}
}
