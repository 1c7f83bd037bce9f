/*
 * Adapts an action event into a call to the cost allocation panel's update-request handler. The
 * event passes through unchanged, and the listener holds only the panel reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationSubmitToInsuranceListener implements ActionListener {
	final BillingConfirmationCostAllocationPanel panel;

	BillingConfirmationSubmitToInsuranceListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onUpdateRequested(evt);
	}
}
