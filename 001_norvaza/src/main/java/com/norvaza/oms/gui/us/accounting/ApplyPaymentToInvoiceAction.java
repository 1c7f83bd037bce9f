/*
 * Button listener that stores pending action code 8 on the shared panel. It then asks the panel's
 * controller to load the clicked transaction for the panel's insurer, handing on the callback it
 * was built with.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyPaymentToInvoiceAction implements ActionListener
{
	final ARTransaction transaction;
	final ResultCallback callback;
	final InsurerSalesHistoryPanel_US panel;
	
	ApplyPaymentToInvoiceAction(InsurerSalesHistoryPanel_US panel, ARTransaction transaction,ResultCallback callback)
	{
		this.panel = panel;
		this.transaction = transaction;
		this.callback = callback;
	}
	
	public void actionPerformed(ActionEvent evt)
    {
		// The code is stored before the load call, so the panel already holds it if the load
		// reports back during that call.
		panel.pendingAction = 8;
    	panel.controller.loadInsurerTransaction(panel.insurer, transaction.getTransactionId().longValue(), callback);
    }
}
