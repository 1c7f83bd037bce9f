/*
 * Sends every mouse click on the reports panel, as the raw event, to ReportsPanel.toggleReport.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportsPanelMouseListener extends MouseAdapter {
	final ReportsPanel reportsPanel;

	ReportsPanelMouseListener(ReportsPanel rp) {
		this.reportsPanel = rp;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		reportsPanel.toggleReport(e);
	}
}
