package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles clicks on the save button.
 */
class SaveButtonListener2 implements ActionListener {
	
	final PaymentDialogBase owner;
	
	SaveButtonListener2(PaymentDialogBase newOwner) {
		owner = newOwner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void actionPerformed(final ActionEvent evt) {
		// The owner disables the save button before running the subclass save handler.
		owner.jButton1ActionPerformed(evt);
	}
}
