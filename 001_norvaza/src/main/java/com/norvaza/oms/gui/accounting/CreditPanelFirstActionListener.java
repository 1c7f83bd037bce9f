package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's save.
 */
class CreditPanelFirstActionListener implements ActionListener {
	final CreditPanel panel;

	CreditPanelFirstActionListener(CreditPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		this.panel.saveCredit(e);
	}
}
