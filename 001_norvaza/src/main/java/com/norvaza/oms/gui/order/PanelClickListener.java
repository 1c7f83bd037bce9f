package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Every click, whatever its count or button, asks the panel to open its notes editor.
 */
class PanelClickListener extends MouseAdapter {
	final BillingConfirmationCostAllocationPanel panel;

	PanelClickListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		panel.onNotesClicked(evt);
	}
}
