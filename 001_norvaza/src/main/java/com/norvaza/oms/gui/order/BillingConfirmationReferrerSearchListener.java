/*
 * Adapts an action event into a call to the cost allocation panel's referrer search handler. The
 * event passes through unchanged, and the listener holds only the panel reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationReferrerSearchListener implements ActionListener {
	final BillingConfirmationCostAllocationPanel panel;

	BillingConfirmationReferrerSearchListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onReferrerSearchAction(evt);
	}
}
