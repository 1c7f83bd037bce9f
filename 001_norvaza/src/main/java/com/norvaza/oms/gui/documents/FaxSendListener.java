/*
 * When the privilege check with 56 passes, asks the panel's controller to show the given documents
 * for faxing to the stored manufacturer. The client is identified by the current user's branch id
 * and the client id of the panel's current document.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class FaxSendListener implements ActionListener {
	final DocumentSearchPanel panel;
	final List documents;
	final Manufacturer manufacturer;

	FaxSendListener(DocumentSearchPanel panel, List documents, Manufacturer manufacturer) {
		this.panel = panel;
		this.documents = documents;
		this.manufacturer = manufacturer;
	}

	public void actionPerformed(ActionEvent e) {
		if (OMSClient.checkPrivilege(56)) {
			panel.controller.showDocumentsForFax(this.documents,
					new ClientID((int) panel.controller.getCurrentUser().getBranchId(), panel.document.getClientId().longValue()),
					(FaxRecipient) this.manufacturer);
		}
	}
}
