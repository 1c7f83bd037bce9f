/*
 * Turns an action into an XLS report request for the campaign currently held by the
 * location-restricted details panel. It gathers the campaign id and type, adds the user id for
 * users who are not super users, and takes the report name and file from the shared settings. It
 * then passes the request to the panel's frame for display.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class CampaignDetailsReportListener implements ActionListener
{
	final MarketingCampaignDetailsPanel_LocationRestricted panel;

	CampaignDetailsReportListener(MarketingCampaignDetailsPanel_LocationRestricted marketingCampaignDetailsPanel_LocationRestricted)
	{
		this.panel = marketingCampaignDetailsPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		ReportRequest request = new ReportRequest();
		Map params = new HashMap();
		params.put("campaigns", panel.campaign.getItemId());
		params.put("campaignType", panel.campaign.getCampaignType());
		// Only users who are not super users get a userId entry, and it is sent as a decimal
		// string, e.g. user id 42 becomes "42".
		if(!OMSClient.getCurrentUser().isSuperUser())
		{
			params.put("userId", Long.toString(OMSClient.getCurrentUser().getUserId()));
		}

		Report report = null;
		// The report definition depends on isHearingClinic: id 5034 when it is true and 5036
		// otherwise.
		if(OMSClient.isHearingClinic())
		{
			report = MarketingCampaignDetailsPanel_LocationRestricted.settings.getReport(5034);
		}
		else
		{
			report = MarketingCampaignDetailsPanel_LocationRestricted.settings.getReport(5036);
		}
		request.setReportName(report.getDescription());
		request.setReportFilename(report.getReportFile());
		request.setParameters(params);
		panel.frame.showReportRequestText(request, "XLS");
	}
}
