/*
 * Sends refresh button clicks to the panel, which reloads the report for the current selections.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {

	final MonthlyInventoryReportPanel panel;
	
	RefreshButtonListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.refreshReport(ae);
	}
}
