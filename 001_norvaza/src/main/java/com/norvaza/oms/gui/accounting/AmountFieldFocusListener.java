/*
 * Sends every focus-gained event from the component it is attached to on to
 * EditPaymentDialog.checkAmountEditable, unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AmountFieldFocusListener extends FocusAdapter {
	final EditPaymentDialog owner;
	
	AmountFieldFocusListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent evt) {
		owner.checkAmountEditable(evt);
	}
}
