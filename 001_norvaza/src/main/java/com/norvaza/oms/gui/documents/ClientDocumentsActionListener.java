/*
 * Routes every action event from the control it is attached to into
 * ClientDocumentsPanel.toggleFormsFilter, without reading the event.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action listener for this type of object.
 *
 *
 */
class ClientDocumentsActionListener implements ActionListener {
	final ClientDocumentsPanel panel;

	ClientDocumentsActionListener(ClientDocumentsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.toggleFormsFilter();
	}
}
