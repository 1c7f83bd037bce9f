/*
 * Handles an export action from the location-restricted client group details panel by building a
 * report request and sending it to the panel's controller as XLS. The group filter is the
 * description of the panel's current group, read at click time. Users other than the Super User
 * also pass their user id as a string.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class ReportExportListener implements ActionListener {
    final ClientGroupDetailsPanel_LocationRestricted panel;

    ReportExportListener(final ClientGroupDetailsPanel_LocationRestricted panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ReportRequest request = new ReportRequest();
        Map parameters = new HashMap();
        parameters.put("clientGroups", panel.clientGroup.getDescription());
        if (!OMSClient.getCurrentUser().isSuperUser()) {
            parameters.put("userId", Long.toString(OMSClient.getCurrentUser().getUserId()));
        }
        // The report is looked up by a fixed id in the panel's static settings.
        Report report = ClientGroupDetailsPanel_LocationRestricted.settings.getReport(5039);
        request.setReportName(report.getDescription());
        request.setReportFilename(report.getReportFile());
        request.setParameters(parameters);
        panel.controller.exportReport(request, "XLS");
    }
}
