package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the clear button action to the owning dialog's onClear.
 */
class ClearActionListener implements ActionListener {
	final EditPaymentDialog owner;
	
	ClearActionListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onEditCredits(e);
	}
}
