/*
 * Emails the viewer panel's documents to one insurer when privilege 57 is held. The insurer
 * becomes the panel's emailRecipient, with pendingAction 0, before branching. An editable form
 * with archive enabled goes through updateDocumentContent(false); anything else goes to
 * controller.sendDocuments, which reads the recipient back from the panel.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailInsurerListener implements ActionListener {
	final Insurer insurer;
	final EditablePDFViewerPanel viewerPanel;

	EmailInsurerListener(EditablePDFViewerPanel owner, Insurer recipient) {
		this.viewerPanel = owner;
		this.insurer = recipient;
	}

	public void actionPerformed(ActionEvent e) {
		if (OMSClient.checkPrivilege(57)) {
			viewerPanel.pendingAction = 0;
			viewerPanel.emailRecipient = insurer;
			if (viewerPanel.hasEditableForm && viewerPanel.archiveButton.isEnabled()) {
				viewerPanel.updateDocumentContent(false);
			} else {
				viewerPanel.controller.sendDocuments(viewerPanel.documents, viewerPanel.client,
						viewerPanel.emailRecipient);
			}
		}
	}
}
