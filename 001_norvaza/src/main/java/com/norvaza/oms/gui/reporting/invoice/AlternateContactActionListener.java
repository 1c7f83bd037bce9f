/*
 * Sends the invoice to an alternate contact. When the action fires and privilege 57 is granted,
 * the listener stores the contact as the panel's email recipient and resets pendingAction to 0,
 * then calls archiveDocument.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlternateContactActionListener implements ActionListener
{
	final AlternateContact contact;
	final OMSInvoiceViewerPanel panel;
	
	AlternateContactActionListener(OMSInvoiceViewerPanel panel, AlternateContact contact)
	{
		this.panel = panel;
		this.contact = contact;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 0;
			panel.emailRecipient = contact;
			panel.archiveDocument(e);
		}
	}
}
