/*
 * Sends save button clicks to the panel, which stores the table's items as an unsubmitted report.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

	final MonthlyInventoryReportPanel panel;
	
	SaveButtonListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.saveReport(ae);
	}
}
