/*
 * Forwards each action event, such as a button press, to the held configuration panel's
 * openWizard, ignoring the event itself.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {

	final PaymentServiceConfigurationPanel panel;

	PanelActionListener(PaymentServiceConfigurationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.openWizard();
	}
}
