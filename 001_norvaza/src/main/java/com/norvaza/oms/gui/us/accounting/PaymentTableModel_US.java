/*
 * Payment table model that changes only column 2. For a receiver of type 0 whose payment carries a
 * public insurer id, that column shows the insurer's description; otherwise it shows the
 * receiver's name. Other columns come from the base model.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.accounting.PaymentTableModel;

import java.util.ResourceBundle;

public class PaymentTableModel_US extends PaymentTableModel
{
	/**
	 * Constructor
	 * @param resource ResourceBundle
	 */
	public PaymentTableModel_US(ResourceBundle resource, CreditReceiver creditReceiver)
	{
		super(resource, creditReceiver);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col)
	{
		Object retVal = null;

		// A null payment list or a row that is not a Payment yields null for every column,
		// including those the base model would fill.
		if( this.paymentList != null && this.rows[row] instanceof Payment )
		{
			Payment payment = (Payment) this.rows[row];
			switch (col)
			{
	           case 2:
	        	   // With receiver type 0, every payment is cast to ClientPayment_US, and the
	        	   // insurer is looked up in settings by an InsurerID built from the payment's id.
	        	   if(receiver.getType() == 0  && ((ClientPayment_US) payment).getPublicInsurerId() != null){
	        		   Insurer insurer = settings.getInsurer(new InsurerID(((ClientPayment_US) payment).getPublicInsurerId(), 1, "", false));
	        		   retVal = insurer.getDescription();
	        	   }else{
	        		   retVal = receiver.getName(); // payer or receiver name
	        	   }
	               break;
	           default:
	        	   retVal = super.getValueAt(row, col);
			}
		}
		return retVal;
	}
}
