/*
 * Button listener that toggles the container panel's conversation list each time it fires, so
 * repeated clicks flip the list back and forth.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the conversation list
 */
class NewConversationButtonListener implements ActionListener {
	final ConversationContainerPanel panel;

	NewConversationButtonListener(ConversationContainerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.toggleConversationList();
	}
}
