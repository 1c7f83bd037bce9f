/*
 * Builds an XLS export request for a client-group report and passes it to the panel's controller
 * for export.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class ClientGroupDetailsReportListener implements ActionListener {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsReportListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final ReportRequest reportRequest = new ReportRequest();
		final Map reportParameters = new HashMap();
		// The group's description is the only parameter, stored under the key clientGroups.
		reportParameters.put("clientGroups", this.panel.clientGroup.getDescription());
		// Report 5038 is taken from the shared settings in hearing-clinic mode and 5040 otherwise;
		// its description and file name then fill the request.
		final Report r = OMSClient.isHearingClinic() ? ClientGroupDetailsPanel.settings.getReport(5038) : ClientGroupDetailsPanel.settings.getReport(5040);
		reportRequest.setReportName(r.getDescription());
		reportRequest.setReportFilename(r.getReportFile());

		// set the parameters
		reportRequest.setParameters(reportParameters);

		this.panel.controller.exportReport(reportRequest, "XLS");
	}
}
