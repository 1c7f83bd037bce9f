/*
 * Sends the given documents for the client of the panel's current document when the privilege
 * check with 57 passes. The client is identified by the current user's branch id and that
 * document's client id.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class DocumentSendListener implements ActionListener {
	final DocumentSearchPanel panel;
	final List documents;

	DocumentSendListener(DocumentSearchPanel panel, List documents) {
		this.panel = panel;
		this.documents = documents;
	}

	public void actionPerformed(ActionEvent e) {
		if (OMSClient.checkPrivilege(57)) {
			panel.controller.sendDocuments(this.documents, new ClientID((int) panel.controller.getCurrentUser().getBranchId(), panel.document.getClientId()
					.longValue()));
		}
	}
}
