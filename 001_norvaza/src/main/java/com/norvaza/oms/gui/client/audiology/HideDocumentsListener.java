package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hide documents toggle: stores the choice in the user's configuration and rebuilds the history
 * tree without (or with) the documents.
 */
class HideDocumentsListener implements ActionListener {
	final ClientAudiologyPanel panel;

	HideDocumentsListener(ClientAudiologyPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The toggle is stored as the text "true" or "false".
		this.panel.saveConfigValue("clientAudiologyHideDocuments", Boolean.toString(this.panel.hideDocumentsToggle.isSelected()));
		this.panel.rebuildHistoryTree();
	}
}
