package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the date field to the owning dialog's handler.
 */
class DateFieldClickListener extends MouseAdapter {
	final EditPaymentDialog owner;
	
	DateFieldClickListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
		owner.showDateMenu(evt);
	}
}
