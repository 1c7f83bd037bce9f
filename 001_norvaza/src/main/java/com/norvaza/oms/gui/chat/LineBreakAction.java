/*
 * Action that asks the details panel to insert a line break, passing null because no event is
 * forwarded to the panel.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Inserts a line break
class LineBreakAction extends AbstractAction {
	final ConversationDetailsPanel panel;

	LineBreakAction(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.insertLineBreak(null);
	}
}
