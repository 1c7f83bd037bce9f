/*
 * Action listener that passes each event it receives to the setup wizard dialog's onCancel method,
 * whichever component fired it.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceTypeActionForwarder implements ActionListener {
	final PaymentServiceSetupWizardDialog controller;
	
	ServiceTypeActionForwarder(PaymentServiceSetupWizardDialog controller) {
		this.controller = controller;
	}
	
	public void actionPerformed(ActionEvent e) {
		controller.onCancel(e);
	}

}
