/*
 * Transaction-history dialog that first lets the base class fill in a transaction's details. For a
 * US client order, it then replaces the balance text with the order's insurance claim amount due.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.TransactionHistoryDialog2;

import java.awt.Frame;
import java.util.List;

public class ClaimAmountDueDialog_US extends TransactionHistoryDialog2
{
	public ClaimAmountDueDialog_US(Frame parent, boolean modal, MainWindowActions client, CreditReceiver selectedCreditReceiver, ARTransaction selectedTransaction, List<ARTransaction> transactions)
	{
		super(parent, modal, client, selectedCreditReceiver, selectedTransaction, transactions);
	}
	
	@Override
	protected void setTransactionDetails(CreditReceiver creditReceiver, ARTransaction itemBeingEdited)
	{
		super.setTransactionDetails(creditReceiver, itemBeingEdited);
		
		// A hidden balance field is left alone, and so is any item that is not a ClientOrder_US,
		// so the base class's balance text stands.
		if(balanceField.isVisible() && (itemBeingEdited instanceof ClientOrder_US))
    	{
    		// show the insurance claim amount due
    		balanceField.setText(OMSUtil.getStringDecimalFormat(((ClientOrder_US) itemBeingEdited).calculateInsuranceClaimAmountDue(gs)));
    	}
	}
}
