/*
 * When checkPrivilege(57) returns true, sets pendingAction 1 on the panel and shares its documents
 * for the panel's client.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailOtherListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	EmailOtherListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 1;

			// An editable form with archive enabled runs updateDocumentContent(false) rather than
			// shareClientDocuments.
			if (panel.hasEditableForm && panel.archiveButton.isEnabled())
			{
				panel.updateDocumentContent(false);
			}
			else
			{
				panel.controller.shareClientDocuments(panel.documents, panel.client);
			}
		}
	}
}
