/*
 * Forwards each branch combo item event, both deselection and selection, to the panel's
 * onBranchChanged handler.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BranchChangeListener implements ItemListener {

	final MonthlyInventoryReportPanel panel;
	
	BranchChangeListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		panel.onBranchChanged(e);
	}
}
