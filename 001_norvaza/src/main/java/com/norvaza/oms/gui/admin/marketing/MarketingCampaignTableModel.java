/*
 * Table model for marketing campaigns. fetchItems reads the campaign collection from the shared
 * settings, and onItemsLoaded copies it into an array, sorts it and fires a full data change.
 * getValueAt maps each array row to five columns. updateCampaign swaps one stored campaign for a
 * new object and reloads the whole table.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.Callback;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings("rawtypes")
public class MarketingCampaignTableModel
	extends AbstractItemTableModel
	implements Callback
{
	/**
	 * These column indices must stay in step with the order of the labels in initColumns and with
	 * the entries of columnWidths.
	 */
	public static final int DESCRIPTION_COLUMN = 0;
	public static final int CREATED_DATE_COLUMN = 1;
	public static final int MEMBERS_COLUMN = 2;
	public static final int SENT_DATE_COLUMN = 3;
	public static final int CREATED_BY_COLUMN = 4;
	                
	private boolean editable = false;
	/**
	 * Static, so every instance shares it; entry i is the width of column i, e.g. 400 for the
	 * description column.
	 */
	protected static int columnWidths[] = {400, 100, 100, 100, 100};
	protected int campaignType;
	private String filterText; 
	
	@SuppressWarnings("unchecked")
	public MarketingCampaignTableModel(ResourceBundle bundle, boolean editable, int campaignType, String filterText)
	{
		super(bundle);          
		this.editable = editable;	
		this.campaignType = campaignType;
		this.filterText = filterText;
	}

	@Override
	protected void initColumns(ResourceBundle bundle)
	{
		// Here the rows vector holds the column header labels, which become setDataVector's column
		// identifiers with no data rows.
		rows = new Vector();
		rows.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
		rows.add(bundle.getString("CREATED_DATE_COLUMN_LABEL"));               
		rows.add(bundle.getString("MEMBERS_COLUMN_LABEL"));
		rows.add(bundle.getString("SENT_DATE_COLUMN_LABEL"));
		rows.add(bundle.getString("CREATED_BY_COLUMN_LABEL"));
		setDataVector((Object[][])null, rows.toArray());
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		Object returnValue = null;

		if(itemArray != null)
		{
			MarketingCampaign marketingCampaign = (MarketingCampaign) itemArray[row];
			
			switch(col)
			{
				case DESCRIPTION_COLUMN: returnValue = marketingCampaign; break;
				case CREATED_DATE_COLUMN: returnValue = marketingCampaign.getCreatedDate(); break;				
				case MEMBERS_COLUMN: returnValue = marketingCampaign; break;
				case SENT_DATE_COLUMN: returnValue = marketingCampaign.getSentDate(); break;
				case CREATED_BY_COLUMN: 
					// The creator column shows an empty string when there is no creator id or no
					// matching user; otherwise it shows the first and last name joined by one
					// space.
					if(marketingCampaign.getCreatorId() != null)
					{
						User user = settings.getUser(new UserID(marketingCampaign.getBranchId(), marketingCampaign.getCreatorId()));
						if(user != null)
						{
							returnValue = user.getFirstname() + " " + user.getLastname();
						}
						else
						{
							returnValue = "";
						}
					}
					else
					{
						returnValue = "";
					}
					break;
			}
		}
		return returnValue;
	}


	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	@Override
	public Collection fetchItems()
	{
		return settings.getMarketingCampaigns();
	}

	@Override
	public void onItemsLoaded(Collection itemCollection)
	{
		// Arrays.sort uses natural ordering, so the campaign objects must be Comparable, or it
		// throws ClassCastException.
		itemArray = itemCollection.toArray();
		Arrays.sort(itemArray);
		refresh();
	}

	@Override
	public void refresh()
	{
		fireTableDataChanged();
	}
        
	// returns the numeric cell data type code for the given column
	@Override
	public int getCellDataType(int row, int col)
	{
		int returnValue = 0;
		switch(col)
		{
			case DESCRIPTION_COLUMN: returnValue = 1103; break;
			case MEMBERS_COLUMN: returnValue = 1056; break;
			case CREATED_DATE_COLUMN:
			case SENT_DATE_COLUMN: returnValue = 1018; break;
		}
	
		return returnValue;    
	}   
	
	@Override
	public Class getColumnClass(int column) 
	{
		switch(column)
		{
			case CREATED_DATE_COLUMN:
			case SENT_DATE_COLUMN: return Date.class;				
			default: return Object.class;
		}
	}
	
	public void updateCampaign(MarketingCampaign campaign)
	{
		// A campaign that is not already in the settings collection (by equals) is ignored.
		if(settings.getMarketingCampaigns().contains(campaign))
		{
			// When the incoming member count is negative, it is copied from the stored equal
			// element before that element is removed.
			if(campaign.getMemberCount() < 0)
			{
				boolean found = false;
				for(Iterator iter = settings.getMarketingCampaigns().iterator(); iter.hasNext() && !found;)
				{
					MarketingCampaignDto mcdto = (MarketingCampaignDto) iter.next();
					if(mcdto.equals(campaign))
					{
						campaign.setMemberCount(mcdto.getMemberCount());
						found = true;
					}
				}
			}
			// The remove and add pair replaces the stored element with this new object, and the
			// table is then rebuilt and resorted from settings.
			settings.getMarketingCampaigns().remove(campaign);
			settings.getMarketingCampaigns().add(campaign);
			onItemsLoaded(fetchItems());
		}
	}
}
