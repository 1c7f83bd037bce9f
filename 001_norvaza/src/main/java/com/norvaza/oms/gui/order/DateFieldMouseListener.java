package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse clicks on the payment date field.
 */
class DateFieldMouseListener extends MouseAdapter {
	
	final PaymentDialogBase owner;
	
	DateFieldMouseListener(PaymentDialogBase newOwner) {
		super();
		this.owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override public void mouseClicked(final MouseEvent evt) {
		// The owner shows the date popup at the click point, but only while the picker is enabled.
		owner.oMSMaskedTextField1MouseClicked(evt);
	}
}
