/*
 * Action listener that hands each event, unchanged, to the online payment panel's
 * toggleOnlinePayment method.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlinePaymentToggleListener implements ActionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentToggleListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
        panel.toggleOnlinePayment(e);
	}

}
