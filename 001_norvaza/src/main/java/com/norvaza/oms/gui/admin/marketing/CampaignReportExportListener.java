/*
 * Builds a spreadsheet report request for the panel's current campaign and hands it to the panel's
 * frame. The parameters carry the campaign's item id and type, and the report definition comes
 * from the panel's shared settings.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class CampaignReportExportListener implements ActionListener {
    final MarketingCampaignDetailsPanel detailsPanel;

    CampaignReportExportListener(MarketingCampaignDetailsPanel detailsPanel) {
        this.detailsPanel = detailsPanel;
    }

    public void actionPerformed(ActionEvent event) {
        ReportRequest request = new ReportRequest();
        Map<String, Object> parameters = new HashMap();
        // Both values are read from the panel's campaign at click time, so the export follows
        // whichever campaign the panel holds when the action fires.
        parameters.put("campaigns", this.detailsPanel.campaign.getItemId());
        parameters.put("campaignType", this.detailsPanel.campaign.getCampaignType());
        Report report;
        // The report id depends only on isHearingClinic. The chosen report supplies both the
        // display name and the report file of the request.
        if (OMSClient.isHearingClinic()) {
            report = MarketingCampaignDetailsPanel.settings.getReport(5034);
        } else {
            report = MarketingCampaignDetailsPanel.settings.getReport(5036);
        }
        request.setReportName(report.getDescription());
        request.setReportFilename(report.getReportFile());
        request.setParameters(parameters);
        this.detailsPanel.frame.showReportRequestText(request, "XLS");
    }
}
