/*
 * Button listener that forwards each click to the container panel as a preferences request; the
 * click event itself is not passed on.
 */
package com.norvaza.oms.gui.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Requests the preferences from the container
 */
class PreferencesButtonListener implements ActionListener {
	final ConversationContainerPanel panel;

	PreferencesButtonListener(ConversationContainerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.requestPreferences();
	}
}
