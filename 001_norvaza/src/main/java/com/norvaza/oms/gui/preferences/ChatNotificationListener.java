/*
 * Action listener that forwards each event to its dialog's updateChatPreviewEnabled, which enables
 * or disables the chat preview widgets to match the notification checkbox.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatNotificationListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	ChatNotificationListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.updateChatPreviewEnabled(e);
	}
}
