/*
 * When checkPrivilege(56) returns true, faxes the panel's documents to the physician given at
 * construction. It first stores that physician as faxRecipient and sets pendingAction 2.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxPhysicianListener implements ActionListener
{
	final EditablePDFViewerPanel panel;
	final Physician physician;

	FaxPhysicianListener(EditablePDFViewerPanel panel, Physician physician)
	{
		this.panel = panel;
		this.physician = physician;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(56))
		{
			panel.pendingAction = 2;
			panel.faxRecipient = physician;

			// If an editable form is open and archiving is enabled, the content update runs
			// instead. Otherwise sendDocuments receives the stored recipient.
			if (panel.hasEditableForm && panel.archiveButton.isEnabled())
			{
				panel.updateDocumentContent(false);
			}
			else
			{
				panel.controller.sendDocuments(panel.documents, panel.client, panel.faxRecipient);
			}
		}
	}
}
