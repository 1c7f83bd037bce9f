/*
 * Makes the panel recompute its delivery date whenever text is inserted into or removed from the
 * watched document. Each keystroke, paste or deletion therefore re-runs updateDeliveryDate at
 * once, and attribute-only changes do nothing.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DateTextListener implements DocumentListener {
	final BillingConfirmationCostAllocationPanel panel;

	DateTextListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void insertUpdate(DocumentEvent evt) {
		panel.updateDeliveryDate();
	}

	@Override
	public void removeUpdate(DocumentEvent evt) {
		panel.updateDeliveryDate();
	}

	@Override
	public void changedUpdate(DocumentEvent evt) {
		// Plain text components do not fire these events.
	}
}
