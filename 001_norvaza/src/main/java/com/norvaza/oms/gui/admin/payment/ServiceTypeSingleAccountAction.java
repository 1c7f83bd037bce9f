/*
 * Action listener that flags the payment service type panel as edited each time one of its action
 * events arrives.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceTypeSingleAccountAction implements ActionListener {
	final PaymentServiceTypePanel panel;
	
	ServiceTypeSingleAccountAction(PaymentServiceTypePanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
		panel.markEdited();
	}

}
