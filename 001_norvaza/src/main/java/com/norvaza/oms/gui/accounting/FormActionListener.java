/*
 * Passes each action event from the attached component to EditPaymentDialog.onSelectClient,
 * unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormActionListener implements ActionListener {
	final EditPaymentDialog owner;
	
	FormActionListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onSelectClient(e);
	}
}
