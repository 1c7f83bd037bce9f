/*
 * Passes the toggle's action event straight to the panel's onShowOpenBalanceToggled, keeping no
 * state beyond the panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryFilterAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryFilterAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onShowOpenBalanceToggled(e);
    }
}
