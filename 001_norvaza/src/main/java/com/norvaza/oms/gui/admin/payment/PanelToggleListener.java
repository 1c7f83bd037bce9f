/*
 * Forwards each action event to the held configuration panel's onToggleClicked, passing the event
 * along unchanged.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelToggleListener implements ActionListener {

	final PaymentServiceConfigurationPanel panel;

	PanelToggleListener(PaymentServiceConfigurationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onToggleClicked(e);
	}
}
