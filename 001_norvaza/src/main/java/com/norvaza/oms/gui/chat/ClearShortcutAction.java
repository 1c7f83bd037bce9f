package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearShortcutAction extends AbstractAction {
	final ConversationDetailsPanel panel;

	ClearShortcutAction(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Same effect as ClearAction: inserts a line break with a null event.
		panel.insertLineBreak(null);
	}
}
