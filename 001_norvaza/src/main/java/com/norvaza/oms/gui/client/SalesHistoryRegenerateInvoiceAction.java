/*
 * Forwards the action event to the panel's onRegenerateInvoice, adding no confirmation and no
 * state of its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryRegenerateInvoiceAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryRegenerateInvoiceAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onRegenerateInvoice(e);
	}
}
