/*
 * Passes every mouse click on the table to the credit panel's onTableClick.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreditPanelMouseListener extends MouseAdapter {
	final CreditPanel panel;

	CreditPanelMouseListener(CreditPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		this.panel.onTableClick(e);
	}
}
