/*
 * Turns a button press into an XLS export request for the campaign currently shown in the details
 * panel, then passes it to the panel's frame. The report's description and file are taken from the
 * settings entry with id 5035.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class ExportCampaignReportListener implements ActionListener {

    final MarketingCampaignDetailsPanel panel;

    ExportCampaignReportListener(MarketingCampaignDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        ReportRequest request = new ReportRequest();
        Map<String, Object> parameters = new HashMap<>();
        // Both parameters are read from panel.campaign at click time, so the request always
        // reflects the campaign loaded at that moment.
        parameters.put("campaigns", panel.campaign.getItemId());
        parameters.put("campaignType", panel.campaign.getCampaignType());
        Report rep = MarketingCampaignDetailsPanel.settings.getReport(5035);
        request.setReportName(rep.getDescription());
        request.setReportFilename(rep.getReportFile());
        request.setParameters(parameters);
        panel.frame.showReportRequestText(request, "XLS");
    }
}
