/*
 * Listener on the sending email choice: each action event asks the online payment panel to
 * re-evaluate its save button state.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlinePaymentSenderEmailListener implements ActionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentSenderEmailListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
        panel.updateSaveButton();
	}

}
