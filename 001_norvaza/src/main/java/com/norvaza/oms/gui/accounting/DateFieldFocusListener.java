/*
 * Passes each focus-gained event from the attached component to
 * EditPaymentDialog.checkDateFieldEditable; focus-lost events fall to FocusAdapter's empty
 * default.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DateFieldFocusListener extends FocusAdapter {
	final EditPaymentDialog owner;
	
	DateFieldFocusListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent evt) {
		owner.checkDateFieldEditable(evt);
	}
}
