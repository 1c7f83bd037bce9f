/*
 * Opens the panel's selected document when the action fires, passing true just as the double-click
 * handler does.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDocumentListener implements ActionListener {
	final ClientAudiologyPanel panel;
	OpenDocumentListener(ClientAudiologyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.openSelectedDocument(true);
	}
}
