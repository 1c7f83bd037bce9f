/*
 * Passes each action event from the attached component to EditPaymentDialog.onSave, unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	final EditPaymentDialog owner;
	
	SaveActionListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onSave(e);
	}   
}
