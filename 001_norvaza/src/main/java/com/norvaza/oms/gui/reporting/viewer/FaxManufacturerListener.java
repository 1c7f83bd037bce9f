/*
 * When checkPrivilege(56) returns true, faxes the panel's documents to the bound manufacturer. It
 * stores the manufacturer as faxRecipient with pendingAction 2, the same code the insurer and
 * physician fax listeners use.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxManufacturerListener implements ActionListener
{
	final EditablePDFViewerPanel panel;
	final Manufacturer manufacturer;

	FaxManufacturerListener(EditablePDFViewerPanel panel, Manufacturer manufacturer)
	{
		this.panel = panel;
		this.manufacturer = manufacturer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (OMSClient.checkPrivilege(56))
		{
			panel.pendingAction = 2;
			panel.faxRecipient = manufacturer;

			// With an editable form and an enabled archive button, the content update runs
			// instead. Otherwise sendDocuments uses the recipient stored above.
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
