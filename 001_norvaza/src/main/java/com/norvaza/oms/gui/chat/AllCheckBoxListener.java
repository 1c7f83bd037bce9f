package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the All button check change by selecting or deselecting all users
 * within the table
 * 
 */
class AllCheckBoxListener implements ActionListener {
	final ConversationUserListPanel panel;

	AllCheckBoxListener(ConversationUserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Passes the box's new state on. Role rows are not affected by selectAll.
		panel.selectAll(panel.allCheckBox.isSelected());
	}
}
