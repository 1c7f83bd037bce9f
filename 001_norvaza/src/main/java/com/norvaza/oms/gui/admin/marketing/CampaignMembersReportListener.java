/*
 * Turns an action into an XLS report request for the campaign held by the location-restricted
 * details panel, using report 5035 from the shared settings. It passes the campaign id, the
 * campaign type and, for users who are not super users, their user id.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class CampaignMembersReportListener implements ActionListener
{
	final MarketingCampaignDetailsPanel_LocationRestricted panel;

	CampaignMembersReportListener(MarketingCampaignDetailsPanel_LocationRestricted marketingCampaignDetailsPanel_LocationRestricted)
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
		// Super users get no userId parameter; everyone else has their id added as a string, e.g.
		// 42 becomes "42".
		if(!OMSClient.getCurrentUser().isSuperUser())
		{
			params.put("userId", Long.toString(OMSClient.getCurrentUser().getUserId()));
		}

		Report report = MarketingCampaignDetailsPanel_LocationRestricted.settings.getReport(5035);
		request.setReportName(report.getDescription());
		request.setReportFilename(report.getReportFile());
		request.setParameters(params);
		panel.frame.showReportRequestText(request, "XLS");
	}
}
