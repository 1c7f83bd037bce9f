/*
 * Forwards every action event it receives to the dialog's handleBeThereInFiveAction; the dialog
 * reference is fixed at construction and is its only state.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BeThereInFiveActionListener implements ActionListener {

	final EventNotificationDialog eventNotificationDialog;

	BeThereInFiveActionListener(EventNotificationDialog eventNotificationDialog) {
		this.eventNotificationDialog = eventNotificationDialog;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		eventNotificationDialog.handleBeThereInFiveAction(actionEvent);
	}
}
