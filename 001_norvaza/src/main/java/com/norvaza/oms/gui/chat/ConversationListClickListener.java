/*
 * Forwards every mouse click on the conversation table to the owning ConversationListPanel, which
 * decides what the click means through handleRowClick.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Manages a click within the table
 */
class ConversationListClickListener extends MouseAdapter {
	final ConversationListPanel panel;

	ConversationListClickListener(ConversationListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		panel.handleRowClick(e);
	}
}
