/*
 * Reloads the payment service configuration each time the panel's component becomes visible, by
 * forwarding every componentShown event to the held panel's loadConfiguration.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Loads Payment Service configuration upon showing this panel.
 */
class ComponentShownAdapter extends ComponentAdapter {

	final PaymentServiceConfigurationPanel panel;

	ComponentShownAdapter(PaymentServiceConfigurationPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		panel.loadConfiguration();
	}
}
