/*
 * Button listener that hands each click to the container panel as a minimize request; the
 * container carries out the minimizing itself.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Requests minimizing of the current window
 */
class MinimizeButtonListener implements ActionListener {
	final ConversationContainerPanel panel;

	MinimizeButtonListener(ConversationContainerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.requestMinimize();
	}
}
