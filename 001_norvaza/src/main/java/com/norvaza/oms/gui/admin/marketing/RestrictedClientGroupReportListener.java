/*
 * Exports a client-group report as XLS for the location-restricted details panel. The request
 * carries the group description and, for users who are not super users, their user id. The report
 * is 5038 in hearing-clinic mode and 5040 otherwise.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class RestrictedClientGroupReportListener implements ActionListener {
final ClientGroupDetailsPanel_LocationRestricted panel;

	RestrictedClientGroupReportListener(final ClientGroupDetailsPanel_LocationRestricted panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final ReportRequest reportRequest = new ReportRequest();
		final Map reportParameters = new HashMap();
		
		reportParameters.put("clientGroups", this.panel.clientGroup.getDescription());

		// restricted users only see data for their own user id
		if (!OMSClient.getCurrentUser().isSuperUser()) {
			// The id is sent as text, so user 42 becomes "42", in the same string form as the
			// group parameter.
			reportParameters.put("userId", Long.toString(OMSClient.getCurrentUser().getUserId()));
		}

		// These are the same report numbers as in the unrestricted listener; only the user id
		// parameter differs.
		final Report r = OMSClient.isHearingClinic() ? ClientGroupDetailsPanel_LocationRestricted.settings.getReport(5038)
						: ClientGroupDetailsPanel_LocationRestricted.settings.getReport(5040);

		reportRequest.setReportName(r.getDescription());
		reportRequest.setReportFilename(r.getReportFile());

		// set the parameters
		reportRequest.setParameters(reportParameters);

		this.panel.controller.exportReport(reportRequest, "XLS");
	}
}
