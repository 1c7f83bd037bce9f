/*
 * Passes every click on the user table to the panel, which toggles the clicked row's selection and
 * updates the controls.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UserTableClickListener extends MouseAdapter {
	final ConversationUserListPanel panel;

	UserTableClickListener(ConversationUserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		panel.onRowClicked(evt);
	}
}
