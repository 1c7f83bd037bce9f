package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus gained on the date chooser to the owning dialog's handler.
 */
class DateChooserFocusListener extends FocusAdapter {
	final EditPaymentDialog owner;
	
	DateChooserFocusListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent evt) {
		owner.checkDateChooserEditable(evt);
	}
}
