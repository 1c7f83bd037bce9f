/*
 * Action listener that forwards every action event, unchanged, to the browser panel's
 * onProcessPayment method, with no logic of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessPaymentForwarder implements ActionListener {
	final AidOrderBrowserPanel panel;
	ProcessPaymentForwarder(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onProcessPayment(e);
	}
}
