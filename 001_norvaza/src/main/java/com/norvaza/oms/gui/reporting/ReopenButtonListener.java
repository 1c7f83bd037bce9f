/*
 * Sends reopen button clicks to the panel, which asks the controller to reopen the loaded report.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenButtonListener implements ActionListener {

	final MonthlyInventoryReportPanel panel;
	
	ReopenButtonListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.reopenReport(ae);
	}
}
