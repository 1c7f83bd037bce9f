/*
 * Forwards Close button clicks to PaymentHistoryDialog.closeDialog, which re-enables the parent
 * frame and disposes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final PaymentHistoryDialog dialog;
	CloseButtonListener(PaymentHistoryDialog dialog){
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent evt) {
		dialog.closeDialog(evt);
	}

}
