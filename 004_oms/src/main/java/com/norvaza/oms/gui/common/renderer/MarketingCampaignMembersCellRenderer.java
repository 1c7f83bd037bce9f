/*
 * Shows a MarketingCampaign's member count, or a red processing message while the campaign is
 * processing and not yet sent.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.marketing.MarketingCampaign;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class MarketingCampaignMembersCellRenderer extends DefaultTableCellRenderer {
	
	private ResourceBundle guiLabels;
	
	public MarketingCampaignMembersCellRenderer(ResourceBundle labels) {
		this.guiLabels = labels;
	}

	protected void setValue(Object value) {
		
		String cellText = "";
		
		if (value != null) {
			
			MarketingCampaign campaign = (MarketingCampaign)value;
			
			// A campaign marked as sent shows its count even if it is still flagged as processing.
			// A null value leaves the text empty.
			if (campaign.isProcessing() && !campaign.isSent()) {
				cellText = guiLabels.getString("PROCESSING_MESSAGE");
				setForeground(Color.red);
			} else {
				cellText = String.valueOf(campaign.getMemberCount());
			}

		}
		
		setText(cellText);

	}
	
}
