/*
 * Routes the Close button's action to ApplyPaymentDialog.cancel, which closes and disposes the
 * dialog without applying anything.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener
	{
		final ApplyPaymentDialog dialog;

		CloseActionListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			dialog.cancel(evt);
		}		
	}
