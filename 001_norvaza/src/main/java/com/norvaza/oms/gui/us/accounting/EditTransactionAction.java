package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditTransactionAction implements ActionListener
{
	final ARTransaction transaction;
	final ResultCallback callback;
	final InsurerSalesHistoryPanel_US panel;
	
	EditTransactionAction(InsurerSalesHistoryPanel_US panel, ARTransaction transaction,ResultCallback callback)
	{
		this.panel = panel;
		this.transaction = transaction;
		this.callback = callback;
	}
	
	/**
	 * pendingAction is set to 13 before the load starts; the transaction id must be non-null or
	 * longValue() throws.
	 */
	public void actionPerformed(ActionEvent evt)
    {
    	panel.pendingAction = 13;
    	panel.controller.loadInsurerTransaction(panel.insurer, transaction.getTransactionId().longValue(), callback);
    }
}
