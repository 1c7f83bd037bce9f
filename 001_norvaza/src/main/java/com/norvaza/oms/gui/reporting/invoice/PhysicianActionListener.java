/*
 * Routes the invoice email to a physician. emailRecipient and pendingAction are set only when
 * privilege 57 is granted, and they are written before archiveDocument is called last with the
 * same event.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianActionListener implements ActionListener
{
	final Physician physician;
	final OMSInvoiceViewerPanel panel;
	
	PhysicianActionListener(OMSInvoiceViewerPanel panel, Physician physician)
	{
		this.panel = panel;
		this.physician = physician;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{						
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 0;
			panel.emailRecipient = physician;
			panel.archiveDocument(e);
		}
	}
}
