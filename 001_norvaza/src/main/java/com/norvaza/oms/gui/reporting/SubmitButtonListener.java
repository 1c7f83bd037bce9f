/*
 * Sends submit button clicks to the panel, which checks validation and asks for confirmation
 * before submitting.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitButtonListener implements ActionListener {

	final MonthlyInventoryReportPanel panel;
	
	SubmitButtonListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.submitReport(ae);
	}
}
