package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start the conversation as this button is pressed
 */
class StartButtonListener implements ActionListener {
	final ConversationUserListPanel panel;

	StartButtonListener(ConversationUserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The button is enabled only while at least one row is selected.
		panel.startConversation(evt);
	}
}
