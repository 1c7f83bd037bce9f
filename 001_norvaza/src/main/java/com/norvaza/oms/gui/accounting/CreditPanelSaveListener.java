/*
 * Passes the save action to the credit panel's saveCredit method.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditPanelSaveListener implements ActionListener {
	final CreditPanel panel;

	CreditPanelSaveListener(CreditPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		this.panel.saveCredit(e);
	}
}
