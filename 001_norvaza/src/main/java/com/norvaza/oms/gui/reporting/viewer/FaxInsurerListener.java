/*
 * When checkPrivilege(56) returns true, faxes the panel's documents to the insurer given at
 * construction. The insurer becomes faxRecipient, and pendingAction is set to 2.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxInsurerListener implements ActionListener
{
	final EditablePDFViewerPanel panel;
	final Insurer insurer;

	FaxInsurerListener(EditablePDFViewerPanel panel, Insurer insurer)
	{
		this.panel = panel;
		this.insurer = insurer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(56))
		{
			panel.pendingAction = 2;
			panel.faxRecipient = insurer;

			// Both branches run after faxRecipient is set. The direct controller call uses it when
			// no editable, archivable form is open.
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
