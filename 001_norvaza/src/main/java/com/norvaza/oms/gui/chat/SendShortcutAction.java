/*
 * Shortcut action with the same effect as SendAction: it sends the composed message through the
 * details panel, passing null instead of an event.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SendShortcutAction extends AbstractAction {
	final ConversationDetailsPanel panel;

	SendShortcutAction(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.sendMessage(null);
	}
}
