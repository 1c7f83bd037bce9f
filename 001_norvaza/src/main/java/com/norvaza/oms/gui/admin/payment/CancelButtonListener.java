/*
 * Button listener that closes the payment method edit dialog without saving, by passing each click
 * to its cancel method.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
	final PaymentMethodEditDialog dialog;
	
	CancelButtonListener(PaymentMethodEditDialog dialog) {
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.cancel(e);
	}

}
