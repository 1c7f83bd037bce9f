/*
 * Targets an insurer for the invoice email. A denied privilege 57 check makes the action do
 * nothing; otherwise the insurer and a pendingAction of 0 are written to the panel before
 * archiveDocument runs with the event.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerActionListener implements ActionListener
{
	final Insurer insurer;
	final OMSInvoiceViewerPanel panel;
	
	InsurerActionListener(OMSInvoiceViewerPanel panel, Insurer insurer)
	{
		this.panel = panel;
		this.insurer = insurer;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{				
		if (OMSClient.checkPrivilege(57))
		{
			panel.pendingAction = 0;
			panel.emailRecipient = insurer;
			panel.archiveDocument(e);
		}
	}
}
