/*
 * Physician counterpart of the insurer and alternate-contact email actions. Under privilege 57 it
 * makes the physician the panel's emailRecipient and sets pendingAction to 0. When the panel holds
 * an editable form and archive is enabled, updateDocumentContent(false) runs in place of the
 * direct controller send.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailPhysicianListener implements ActionListener {
	final Physician physician;
	final EditablePDFViewerPanel viewerPanel;

	EmailPhysicianListener(EditablePDFViewerPanel owner, Physician recipient) {
		this.viewerPanel = owner;
		this.physician = recipient;
	}

	public void actionPerformed(ActionEvent e) {
		if (OMSClient.checkPrivilege(57)) {
			viewerPanel.pendingAction = 0;
			viewerPanel.emailRecipient = physician;
			if (viewerPanel.hasEditableForm && viewerPanel.archiveButton.isEnabled()) {
				viewerPanel.updateDocumentContent(false);
			} else {
				viewerPanel.controller.sendDocuments(viewerPanel.documents, viewerPanel.client,
						viewerPanel.emailRecipient);
			}
		}
	}
}
