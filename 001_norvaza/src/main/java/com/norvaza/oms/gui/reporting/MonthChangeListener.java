/*
 * Passes every month combo item event to the panel handler that month and year changes share.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MonthChangeListener implements ItemListener {

	final MonthlyInventoryReportPanel panel;
	
	MonthChangeListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		panel.onMonthOrYearChanged(e);
	}
}
