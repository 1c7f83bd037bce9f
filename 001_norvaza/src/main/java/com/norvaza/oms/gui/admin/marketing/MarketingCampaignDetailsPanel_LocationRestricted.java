/*
 * Restricts the campaign details panel for non-superusers. Only clients on trips at the user's
 * monitored scheduling locations are listed, report queries carry the user id, and users who did
 * not create the campaign cannot add clients or send email. Superusers see the unfiltered set. The
 * class reuses the parent's layout and load flow but swaps in a location-restricted selection
 * dialog, other report listeners and a different campaign editor.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.DropDownButton;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;

public class MarketingCampaignDetailsPanel_LocationRestricted extends MarketingCampaignDetailsPanel {

	public MarketingCampaignDetailsPanel_LocationRestricted(MainWindowActions frame, MarketingCampaign campaign) {
		super(frame, campaign);
		// A null creator id leaves both buttons enabled; sendEmailButton exists only if the parent
		// constructor added it.
		if (!OMSClient.getCurrentUser().isSuperUser() &&
                (this.campaign.getCreatorId() != null && this.campaign.getCreatorId().longValue() != OMSClient.getCurrentUser().getUserId())) {
			if (sendEmailButton != null) {
				sendEmailButton.setEnabled(false);
			}
			addClientsButton.setEnabled(false);
		}
	}


    @Override
    protected Map<String, Object> getQueryParams() {
        Map queryParams = new HashMap();
        queryParams.put("campaigns", campaign.getDescription());
        // Superusers' queries carry no userId.
        if (!OMSClient.getCurrentUser().isSuperUser()) {
            queryParams.put("userId", Long.toString(OMSClient.getCurrentUser().getUserId()));
        }
        return queryParams;
    }

	@SuppressWarnings("unchecked")
	public Set filterClientsByLocation(TargetedClientInformationSet clients) {
		Set filteredClients = new HashSet();
		Set monitoredLocations = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();
		Set selectedTrips = settings.getTripIdsByLocationIds(monitoredLocations);
        Set<TargetedClientInformation> rawData = clients.getData();
		
		for(TargetedClientInformation client : rawData) {
			if (selectedTrips.contains(client.getTripId())) {
				filteredClients.add(client);
			}
		}
		return filteredClients;
	}
	
	@Override
	protected void openAddClientsDialog(ActionEvent evt) {
        LocationRestrictedTargetClientSelectionDialog dialog = new LocationRestrictedTargetClientSelectionDialog(GUIUtil.getOMSParentFrame(), frame, campaign, clients, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

	@Override
	public void handleSuccess(Object result) {
    	if (result != null) {
    		TargetedClientInformationSet clients = (TargetedClientInformationSet)result;
    		this.clients = OMSClient.getCurrentUser().isSuperUser() ? clients.getData() : filterClientsByLocation(clients);
    		this.tableModel.setClients(this.clients);
    	} else {
			frame.loadCampaignClients(this.campaign, this);
    	}
    }
	
    @Override
    protected void onEditCampaign(ActionEvent evnt) {
        frame.openCampaignEditor(this.campaign);
    }


    @Override
    protected void createDownloadMenu() {
        DropDownButton downloadButton = new DropDownButton(this.labels.getString("DOWNLOAD_BUTTON"), OMSClient.loadIcon("BUTTON_DOWNLOAD_ICON"));
        downloadButton.addActionListener(event -> {
            downloadButton.showPopup();
        });

        JMenuItem extendedReport = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_FULL_MENU_ITEM"));
        extendedReport.addActionListener(new CampaignDetailsReportListener(this));

        JMenuItem basicReport = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_SHORT_MENU_ITEM"));
        basicReport.addActionListener(new CampaignMembersReportListener(this));

        exportMapMenuItem = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_MAP_MENU_ITEM"));
        exportMapMenuItem.addActionListener(new CampaignSummaryReportListener(this));

        downloadButton.getPopupMenu().add(extendedReport);
        downloadButton.getPopupMenu().add(basicReport);
        downloadButton.getPopupMenu().add(exportMapMenuItem);
        downloadButton.setEnabled(this.frame.getCurrentUser().hasPrivilege(74L));
        this.buttonPanel.add(downloadButton, 1);
    }
}
