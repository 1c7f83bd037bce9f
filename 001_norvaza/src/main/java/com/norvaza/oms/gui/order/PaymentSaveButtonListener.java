/*
 * Forwards save button clicks to jButton1ActionPerformed, which disables the save button and then
 * calls the subclass's handleButton1Clicked.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles clicks on the save button.
 */
class PaymentSaveButtonListener implements ActionListener {
	
	final PaymentDialogBase owner;
	
	PaymentSaveButtonListener(PaymentDialogBase newOwner) {
		owner = newOwner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent evt) {
		owner.jButton1ActionPerformed(evt);
	}
}
