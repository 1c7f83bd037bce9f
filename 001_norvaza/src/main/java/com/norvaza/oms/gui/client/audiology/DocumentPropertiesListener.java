package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.document.GenericDocument;

/**
 * Properties menu item of a document in the history tree: copies the document for the panel's
 * client and opens the copy for editing. The panel tracks no request for it, so the result is not taken for the answer to
 * an earlier request.
 */
class DocumentPropertiesListener implements ActionListener {
	final ClientAudiologyPanel panel;

	DocumentPropertiesListener(ClientAudiologyPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.selectedItem instanceof GenericDocument) {
			panel.pendingRequest = ClientAudiologyPanel.REQUEST_NONE;
			panel.controller.copyDocument((GenericDocument) panel.selectedItem, panel.client.getId(), panel.thisPanel);
		}
	}
}
