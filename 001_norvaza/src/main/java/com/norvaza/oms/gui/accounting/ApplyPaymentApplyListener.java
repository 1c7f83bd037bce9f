/*
 * Forwards clicks on the dialog's Apply button to ApplyPaymentDialog.applyPayment, passing the
 * action event through unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyPaymentApplyListener implements ActionListener
	{
		final ApplyPaymentDialog dialog;

		ApplyPaymentApplyListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			dialog.applyPayment(evt);
		}		
	}
