/*
 * Each action event from the attached component goes to Enter3pPaymentPanel.onSaveClicked; the
 * listener keeps no state beyond the panel it was given.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a Save click to the panel's onSaveClicked.
 */
class PaymentPanelSaveListener implements ActionListener {
	final Enter3pPaymentPanel panel;
	
	PaymentPanelSaveListener(Enter3pPaymentPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.panel.onSaveClicked(evt);
	}
}
