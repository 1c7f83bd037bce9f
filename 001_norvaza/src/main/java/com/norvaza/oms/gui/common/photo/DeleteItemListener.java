package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user delete the photo of the client/user selected in the client/user panel
 * 
 */
class DeleteItemListener implements ActionListener {

	final PhotoMouseListener listener;
	
	DeleteItemListener(PhotoMouseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Action 0: photo deletion
		listener.panel.action = 0;
		
		// Passing null bytes requests deletion. handleSuccess treats a null result with action 0
		// as a deletion. Logos (type 2) are never deleted here.
		if (listener.panel.entityType == 1) {
			// Deletes the user photo
			OMSClient.getGuiController().updateUserPhoto(listener.panel.entityId, null, listener.callback);
		} else if (listener.panel.entityType == 0) {
			// Deletes the client photo
			OMSClient.getGuiController().updateClientPhoto(listener.panel.entityId, (byte[])null, listener.callback);
		}
	}
}
