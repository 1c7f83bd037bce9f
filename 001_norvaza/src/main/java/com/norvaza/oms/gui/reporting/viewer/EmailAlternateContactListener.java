/*
 * Sends the viewer panel's documents to one alternate contact when the user holds privilege 57. It
 * first sets the panel's pendingAction to 0 and its emailRecipient to this contact. With an
 * editable form and the archive button enabled it calls updateDocumentContent(false); otherwise it
 * sends directly through the controller.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailAlternateContactListener implements ActionListener {
	final AlternateContact contact;
	final EditablePDFViewerPanel viewerPanel;

	EmailAlternateContactListener(EditablePDFViewerPanel owner, AlternateContact recipient) {
		this.viewerPanel = owner;
		this.contact = recipient;
	}

	public void actionPerformed(ActionEvent e) {
		if (OMSClient.checkPrivilege(57)) {
			viewerPanel.pendingAction = 0;
			viewerPanel.emailRecipient = contact;
			if (viewerPanel.hasEditableForm && viewerPanel.archiveButton.isEnabled()) {
				viewerPanel.updateDocumentContent(false);
			} else {
				viewerPanel.controller.sendDocuments(viewerPanel.documents, viewerPanel.client,
						viewerPanel.emailRecipient);
			}
		}
	}
}
