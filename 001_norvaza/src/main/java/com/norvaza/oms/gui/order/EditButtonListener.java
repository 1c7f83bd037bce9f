/*
 * Forwards Edit button clicks to PaymentHistoryDialog.editPayment, which opens a deposit or
 * payment dialog for the selected payment.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener {
	final PaymentHistoryDialog dialog;
	EditButtonListener(PaymentHistoryDialog dialog){
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent evt) {
		dialog.editPayment(evt);
	}
}
