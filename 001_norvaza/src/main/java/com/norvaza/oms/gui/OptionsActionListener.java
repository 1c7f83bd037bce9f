/*
 * Opens the client's options dialog for an action, passing the triggering event along unchanged.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsActionListener implements ActionListener {
	final OMSClient client;
	
	OptionsActionListener(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.showOptionsDialog(e);
	}
}
