/*
 * Forwards Delete button clicks to PaymentHistoryDialog.deletePayment, which asks for confirmation
 * before the order service deletes the payment.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteButtonListener implements ActionListener {
	final PaymentHistoryDialog dialog;
	DeleteButtonListener(PaymentHistoryDialog dialog){
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.deletePayment(evt);
	}
}
