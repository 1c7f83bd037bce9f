package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
An "aid select" listener for a ClientAidsDetailsPanel
*/

class AidRemoveAddedListener implements ActionListener {
	
	final ClientAid aid;
	final ClientAidsDetailsPanel panel;
	
	AidRemoveAddedListener(ClientAidsDetailsPanel panel, ClientAid aid) {
		
		this.panel = panel;
		this.aid = aid;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {

		// Always removes the aid bound at construction, whatever the event source.
		panel.deleteAddedAid(aid);
	}
}
