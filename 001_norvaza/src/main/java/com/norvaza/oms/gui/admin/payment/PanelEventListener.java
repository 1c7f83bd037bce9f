package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEventListener implements ActionListener {

	final PaymentServiceConfigurationPanel panel;

	PanelEventListener(PaymentServiceConfigurationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onWizardClicked(e);
	}
}
