package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.marketing.MarketingCampaign;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell Renderer to display the number of clients on a campaign, or a
 * processing message.
 */
public class MarketingCampaignCellRenderer extends DefaultTableCellRenderer
{
	private ResourceBundle labels;

	/**
	 * Constructor.
	 */
	public MarketingCampaignCellRenderer(ResourceBundle labels)
	{
		this.labels = labels;
	}

	/**
	 * Shows the member count, or the processing message from the labels.
	 */
	@Override
    protected void setValue(Object value)
    {
		String cellText = "";

		// A null value gives an empty cell.
		if (value != null)
		{
			MarketingCampaign campaign = (MarketingCampaign) value;

			// A campaign that is processing but not yet sent shows the message in red. Otherwise
			// it shows its member count, e.g. 42 becomes "42".
			if (campaign.isProcessing() && !campaign.isSent())
			{
				cellText = labels.getString("PROCESSING_MESSAGE");
				setForeground(Color.red);
			}
			else
			{
				cellText = String.valueOf(campaign.getMemberCount());
				if (Color.red.equals(getForeground()))
				{
					setForeground(null);
				}
			}
		}
		setText(cellText);
    }
}
