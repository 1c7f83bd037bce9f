/*
 * Button listener that stores pending action code 4 on the panel and asks the controller to load
 * credits for the panel's selected transaction.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClawbackAction implements ActionListener
{
	final ResultCallback callback;
	final InsurerSalesHistoryPanel_US panel;
	
	ClawbackAction(InsurerSalesHistoryPanel_US panel, ResultCallback callback)
	{
		this.panel = panel;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.pendingAction = 4;
    	// Reads the panel's selection at click time, so it must be non-null then. Code 3 is
    	// passed, with no id or insurer filter.
    	panel.controller.loadCredits(3,
    			panel.selectedTransaction.getTransactionId().longValue(), (Long) null, (Insurer) null, callback);
	}
}
