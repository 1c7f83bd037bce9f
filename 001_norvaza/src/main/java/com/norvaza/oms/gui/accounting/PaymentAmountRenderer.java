/*
 * Renders client payments, insurer payments and insurer payment applications as amount cells, and
 * flags client and insurer payments that lack an accounting ID.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Renderer for displaying payments to clients and insurers. Payments without accounting Ids are highlighted.
 **/
@SuppressWarnings("serial")
public class PaymentAmountRenderer extends AmountCellRenderer
{
	/** Warning icon shown on payments that have no accounting ID */
	protected static ImageIcon warningIcon2 = OMSClient.loadIcon("WARNING_ICON");
	
	
	public PaymentAmountRenderer(Color backgroundColor)
	{
		super(false, backgroundColor, true);
	}
	
	/**
	 * Picks the amount handed to the superclass by the value's runtime type: a client payment
	 * shows its unused amount and an insurer payment its payment amount. A null value or any other
	 * type is not passed on to the superclass at all.
	 */
	protected void setValue(Object value)
	{
		if (value != null)
		{
			if (value instanceof ClientPayment)
			{
				ClientPayment payment = (ClientPayment)value;
				super.setValue(payment.getUnusedAmount());
	
				// The warning icon appears only when the global settings report an accounting
				// system, so installations without one never see it.
				if ((payment.getAccountingID() == null) && OMSClient.getGlobalSettings().hasAccountingSystem())
					setIcon(PaymentAmountRenderer.warningIcon2);
			}
			else if (value instanceof InsurerPaymentApplication)
			{
				InsurerPaymentApplication application = (InsurerPaymentApplication)value;
				// Applications show the applied amount and never get the warning icon.
				super.setValue(application.getAppliedAmount());            
			}
			//InsurerPayment 
			else if (value instanceof InsurerPayment)
			{
				InsurerPayment payment = (InsurerPayment)value;
				super.setValue(payment.getPaymentAmount());
	
				if ((payment.getAccountingID() == null) && OMSClient.getGlobalSettings().hasAccountingSystem())
					setIcon(PaymentAmountRenderer.warningIcon2);
			}
		}
	}

}
