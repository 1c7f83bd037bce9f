/*
 * Passes the refresh button's event to the panel's onRefreshClicked. The listener itself holds
 * only the panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryRefreshButtonAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryRefreshButtonAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onRefreshClicked(e);
    }
}
