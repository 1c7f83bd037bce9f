/*
 * Routes the new-payment or new-deposit button's action to ApplyPaymentDialog.newPayment, which
 * hides this dialog and opens payment entry.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPaymentListener implements ActionListener
	{
		final ApplyPaymentDialog dialog;

		NewPaymentListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			dialog.newPayment(evt);
		}		
	}
