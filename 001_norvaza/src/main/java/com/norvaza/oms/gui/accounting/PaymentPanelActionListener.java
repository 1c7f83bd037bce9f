package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an amount entry action to the panel's amountEntered.
 */
class PaymentPanelActionListener implements ActionListener {
	final Enter3pPaymentPanel panel;
	
	PaymentPanelActionListener(Enter3pPaymentPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.panel.onSaveClicked(evt);
	}
}
