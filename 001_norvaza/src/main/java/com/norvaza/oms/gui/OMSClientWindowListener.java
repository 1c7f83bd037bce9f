/*
 * Selects the default tab when the main window opens, and on a close request asks for logoff
 * confirmation only while a user is logged in.
 */
package com.norvaza.oms.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OMSClientWindowListener extends WindowAdapter {
	final OMSClient client;
	
	OMSClientWindowListener(OMSClient client){
		this.client = client;
	}
	
	@Override
	public void windowOpened(WindowEvent e){
		client.selectDefaultTab(e);
	}
	
	@Override
	public void windowClosing(WindowEvent e){
		if (OMSClient.guiController.isLoggedIn())
			client.showLogoffConfirmationDialog(e);
	}
}
