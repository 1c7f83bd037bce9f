/*
 * When OMSClient.checkPrivilege(57) returns true, sends the panel's documents by email to the
 * manufacturer bound at construction. It records pendingAction 0 and emailRecipient on the panel
 * first.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailManufacturerListener implements ActionListener
{
	final EditablePDFViewerPanel panel;
	final Manufacturer manufacturer;

	EmailManufacturerListener(EditablePDFViewerPanel panel, Manufacturer manufacturer)
	{
		this.panel = panel;
		this.manufacturer = manufacturer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 0;
			panel.emailRecipient = manufacturer;

			// An editable form with the archive button enabled takes the content-update path
			// instead of sending directly. The recipient set above is already in place for it.
			if (panel.hasEditableForm && panel.archiveButton.isEnabled())
			{
				panel.updateDocumentContent(false);
			}
			else
			{
				panel.controller.sendDocuments(panel.documents, panel.client, panel.emailRecipient);
			}
		}
	}
}
