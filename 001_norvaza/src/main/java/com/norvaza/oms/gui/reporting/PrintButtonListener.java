/*
 * Sends print button clicks to the panel, which prints its last loaded report.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {

	final MonthlyInventoryReportPanel panel;
	
	PrintButtonListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.printReport(ae);
	}
}
