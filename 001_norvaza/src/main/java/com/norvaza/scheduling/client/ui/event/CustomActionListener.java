/*
 * Passes each action event on to handleCustomAction of the dialog given at construction, and holds
 * no other state of its own.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomActionListener implements ActionListener {

	final EventNotificationDialog eventNotificationDialog;

	CustomActionListener(EventNotificationDialog eventNotificationDialog) {
		this.eventNotificationDialog = eventNotificationDialog;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		eventNotificationDialog.handleCustomAction(actionEvent);
	}
}
