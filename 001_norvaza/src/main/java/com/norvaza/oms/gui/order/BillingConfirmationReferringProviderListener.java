/*
 * Adapts an action event into a call to the cost allocation panel's referring-provider change
 * handler. The event passes through unchanged, and the listener holds only the panel reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationReferringProviderListener implements ActionListener {
	final BillingConfirmationCostAllocationPanel panel;

	BillingConfirmationReferringProviderListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onReferringProviderChanged(evt);
	}
}
