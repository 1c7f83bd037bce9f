package com.norvaza.oms.gui.chat;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Key listener that configures the enter key handling of the details panel
class DetailsKeyListener extends KeyAdapter {
	final ConversationDetailsPanel panel;

	DetailsKeyListener(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		// Handled on key press, so Enter is dealt with before the key is typed into the field.
		panel.configureEnterKey(evt);
	}
}
