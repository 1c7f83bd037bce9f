package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LineBreakShortcutAction extends AbstractAction {
	final ConversationDetailsPanel panel;

	LineBreakShortcutAction(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Same effect as LineBreakAction: inserts a line break with a null event.
		panel.insertLineBreak(null);
	}
}
