/*
 * Button listener that starts the payment method edit dialog's save step by passing each click to
 * save.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
	final PaymentMethodEditDialog dialog;
	
	SaveButtonListener(PaymentMethodEditDialog dialog) {
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.save(e);
	}

}
