package com.norvaza.oms.gui.admin.email;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class that listens for events on the given {@link SendingEmailComboBoxPanel}
 *
 */
class PanelActionListener implements ActionListener {

	final SendingEmailComboBoxPanel panel;
	
	PanelActionListener(SendingEmailComboBoxPanel panel) {
		this.panel = panel;
	}

	/**
	 * Forwards the event to the {@link SendingEmailComboBoxPanel}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// onEmailSelected is package-private, so this listener must stay in the same package.
		panel.onEmailSelected(e);
	}

}
