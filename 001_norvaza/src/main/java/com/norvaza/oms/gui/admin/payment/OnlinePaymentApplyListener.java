package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlinePaymentApplyListener implements ActionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentApplyListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Forwards the original event to the panel's handleApply unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
        panel.toggleOnlinePayment(e);
	}

}
