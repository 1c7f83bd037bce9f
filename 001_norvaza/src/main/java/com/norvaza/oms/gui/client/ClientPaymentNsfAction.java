package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Records an NSF entry for a payment. A payment that is not yet deposited needs a Yes to the NSF prompt first.
 */
class ClientPaymentNsfAction implements ActionListener {

	final ClientPayment payment;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientPaymentNsfAction(SalesHistoryPanel p, ClientPayment payment, ResultCallback callback) {
		this.panel = p;
		this.payment = payment;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// record NSF
		panel.pendingAction = 25;
		// check for NSF, if needed
		if (payment.isDeposited()) {
			// no warning necessary
			panel.controller.recordNsfPayment(panel.client, payment, callback);
			// Deposited payments skip the prompt entirely.
			return;
		}
		// pendingAction is already 25 here and stays 25 even if the user answers No.
		int isNSF = GUIUtil.showOMSConfirmDialog(null, 
				SalesHistoryPanel.labels.getString("NSF_CHECK_ENTRY_DIALOG_PROMPT"),  //$NON-NLS-1$
				SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
		// Any answer other than YES_OPTION records no NSF entry.
		if (isNSF == JOptionPane.YES_OPTION) {
			panel.controller.recordNsfPayment(panel.client, payment, callback);
		}
	}
}
