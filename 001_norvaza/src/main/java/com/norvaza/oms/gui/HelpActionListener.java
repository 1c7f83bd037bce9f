/*
 * Opens the client's help dialog for an action, passing the triggering event along.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {
	final OMSClient client;
	
	HelpActionListener(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		client.showHelpDialog(e);
	}
}
