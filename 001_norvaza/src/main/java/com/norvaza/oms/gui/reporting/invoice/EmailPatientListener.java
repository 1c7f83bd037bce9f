/*
 * Emails the invoice to the panel's own client. Once the privilege 57 check passes, it copies
 * panel.client into emailRecipient and sets pendingAction to 0 before calling archiveDocument.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailPatientListener implements ActionListener
{
	final OMSInvoiceViewerPanel panel;
	
	EmailPatientListener(OMSInvoiceViewerPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 0;
			panel.emailRecipient = panel.client;
			panel.archiveDocument(e);
		}
	}
}
