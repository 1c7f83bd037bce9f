/*
 * Routes the credit-exchange button's action to ApplyPaymentDialog.exchangeCredit, which opens the
 * unapplied-credit dialog for the client receiver.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExchangeCreditListener implements ActionListener
	{
		final ApplyPaymentDialog dialog;

		ExchangeCreditListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			dialog.exchangeCredit(evt);
		}		
	}
