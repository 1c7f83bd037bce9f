package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Preview button of a document's details: loads the selected document into the panel's preview
 * area, which replaces the button. The button is disabled while the content loads, so a second
 * click does not load it again.
 */
class PreviewDocumentListener implements ActionListener {
	final ClientAudiologyPanel panel;
	final JButton previewButton;

	PreviewDocumentListener(ClientAudiologyPanel panel, JButton previewButton) {
		this.panel = panel;
		this.previewButton = previewButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		previewButton.setEnabled(false);
		panel.openSelectedDocument(false);
	}
}
