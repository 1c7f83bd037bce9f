/*
 * Re-validates the apply-payment dialog whenever text is inserted into or removed from the amount
 * field, by calling the dialog's updateApplyButton on each such edit.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AmountFieldListener implements DocumentListener
	{
		final ApplyPaymentDialog dialog;
		
		AmountFieldListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void insertUpdate(DocumentEvent evt)
		{
			dialog.updateApplyButton();
		}

		@Override
		public void removeUpdate(DocumentEvent evt)
		{
			dialog.updateApplyButton();
		}

		@Override
		public void changedUpdate(DocumentEvent evt) {}		
	}
