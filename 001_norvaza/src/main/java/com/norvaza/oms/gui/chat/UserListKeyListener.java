/*
 * Forwards each key release in the topic field to the user list panel, which then re-evaluates
 * topic visibility and the start button.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener for key releases within the topic
 */
class UserListKeyListener extends KeyAdapter {
	final ConversationUserListPanel panel;

	UserListKeyListener(ConversationUserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyReleased(KeyEvent evt) {
		panel.onTopicKeyReleased(evt);
	}
}
