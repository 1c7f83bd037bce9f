package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit credits button action to the owning dialog's onEditCredits.
 */
class EditCreditsActionListener implements ActionListener {
	final EditPaymentDialog owner;
	
	EditCreditsActionListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onEditCredits(e);
	}
}
