/*
 * Transaction table model whose column 2 shows the insurer's description for US client payments
 * and credits that carry a public insurer id, looked up in settings. Every other cell, including
 * column 2 for rows without that id, comes from the base model.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientCredit_US;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.accounting.TransactionTableModel2;

import java.util.ResourceBundle;

/**
 * Transaction table model that shows the public insurer as the payer of US client payments and credits.
 */
public class ReceivableTableModel_US extends TransactionTableModel2
{
    public ReceivableTableModel_US(ResourceBundle resource, CreditReceiver creditReceiver)
    {
        super(resource, creditReceiver);
    }

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col)
	{
		Object retVal = null;
		
		// A null transactions list, or a row that is neither a ClientPayment_US nor a
		// ClientCredit_US, goes straight to the base model, so no cell is left null here.
		if ((this.transactions != null) 
				&& (this.rowData[row] instanceof ClientARTransaction) 
				&& ((this.rowData[row] instanceof ClientPayment_US )||
						(this.rowData[row] instanceof ClientCredit_US)))
		{
			ClientARTransaction transactionAtRowIndex = (ClientARTransaction)this.rowData[row];
			switch (col)
			{
			case 2:
				// Payments are tested before credits. A payment without an insurer id falls to the
				// base value whatever the credit test would say.
				if(transactionAtRowIndex instanceof ClientPayment_US && ((ClientPayment_US)transactionAtRowIndex).getPublicInsurerId()!=null){
					   // The lookup key passes null and true here, where PaymentTableModel_US
					   // passes an empty string and false.
					   Insurer insurer = settings.getInsurer(new InsurerID(((ClientPayment_US)transactionAtRowIndex).getPublicInsurerId(),1, null, true));
					   retVal = insurer.getDescription();
				   }else if(transactionAtRowIndex instanceof ClientCredit_US && ((ClientCredit_US)transactionAtRowIndex).getPublicInsurerId()!=null){
					   Insurer insurer = settings.getInsurer(new InsurerID(((ClientCredit_US)transactionAtRowIndex).getPublicInsurerId(),1, null, true));
					   retVal = insurer.getDescription();
				   }else {
					   retVal = super.getValueAt(row, col);
				}
				break;
			default:
				retVal = super.getValueAt(row, col);
				break;
			}
		}
		else
			retVal = super.getValueAt(row, col);
		
		return retVal;
	}
}
