/*
 * Relays an action event to the receivables panel's printInsurerReport method and keeps only the
 * panel passed in at construction.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print the insurer report */
class PanelPrintReportListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;

	PanelPrintReportListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.printInsurerReport(event);
	}
}
