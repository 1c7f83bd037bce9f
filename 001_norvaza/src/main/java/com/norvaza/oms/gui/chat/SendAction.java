/*
 * Action that sends the composed message through the details panel, calling sendMessage with null
 * since no event is forwarded.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SendAction extends AbstractAction {
	final ConversationDetailsPanel panel;

	SendAction(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.sendMessage(null);
	}
}
