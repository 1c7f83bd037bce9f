/*
 * Exports report 5039 from the shared settings as XLS through the panel's controller, with the
 * client group's description as the sole parameter. Unlike the other client-group report listener,
 * the report chosen here does not depend on hearing-clinic mode.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class ClientGroupDetailsSimpleReportListener implements ActionListener {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsSimpleReportListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final ReportRequest reportRequest = new ReportRequest();
		final Map reportParameters = new HashMap();
		reportParameters.put("clientGroups", this.panel.clientGroup.getDescription());

		final Report r = ClientGroupDetailsPanel.settings.getReport(5039);

		reportRequest.setReportName(r.getDescription());
		reportRequest.setReportFilename(r.getReportFile());

		// set the parameters
		reportRequest.setParameters(reportParameters);

		this.panel.controller.exportReport(reportRequest, "XLS");
	}
}
