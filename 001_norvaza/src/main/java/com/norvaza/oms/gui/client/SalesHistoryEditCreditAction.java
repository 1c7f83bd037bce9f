/*
 * Button listener that ignores its event and calls the panel's editMiscCredit, with no checks of
 * its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryEditCreditAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryEditCreditAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.editMiscCredit();
	}
}
