/*
 * Reacts only to a click whose count is exactly two, passing that event to the panel's
 * editItemAtPoint. Single clicks and triple clicks are ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelDoubleClickListener extends MouseAdapter {
	final BillingConfirmationCostAllocationPanel panel;

	PanelDoubleClickListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			panel.editItemAtPoint(evt);
		}
	}
}
