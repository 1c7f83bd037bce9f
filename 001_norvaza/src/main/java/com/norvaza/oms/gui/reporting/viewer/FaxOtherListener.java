/*
 * When checkPrivilege(56) returns true, marks pendingAction 3 and sends the panel's documents for
 * its client without a named recipient.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxOtherListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	FaxOtherListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(56))
		{
			panel.pendingAction = 3;

			// An editable form with archive enabled goes through updateDocumentContent(false)
			// instead of sendClientDocuments.
			if (panel.hasEditableForm && panel.archiveButton.isEnabled())
			{
				panel.updateDocumentContent(false);
			}
			else
			{
				panel.controller.sendClientDocuments(panel.documents, panel.client);
			}
		}
	}
}
