package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus gained on the transaction number field to the owning dialog's handler.
 */
class NumberFieldFocusListener extends FocusAdapter {
	final EditPaymentDialog owner;
	
	NumberFieldFocusListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent evt) {
		owner.checkDateChooserEditable(evt);
	}
}
