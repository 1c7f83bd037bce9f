/*
 * Forwards clicks on the payment dialog's cancel button to jButton2ActionPerformed, which
 * re-enables and refocuses the parent frame and then hides and disposes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles clicks on the cancel button.
 */
class PaymentCancelButtonListener implements ActionListener {
	
	final PaymentDialogBase owner;
	
	PaymentCancelButtonListener(PaymentDialogBase newOwner) {
		owner = newOwner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent evt) {
		owner.jButton2ActionPerformed(evt);
	}
}
