/*
 * Forwards each action event, unchanged, to the panel's print-preview handler, so the panel keeps
 * all print-preview logic.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupDetailsActionListener implements ActionListener {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsActionListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onPrintPreview(e);
	}

}
