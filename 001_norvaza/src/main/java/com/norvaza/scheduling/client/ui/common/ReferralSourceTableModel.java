package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.marketing.GenericReferralSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The Class ReferralSourceTableModel.
 */
public class ReferralSourceTableModel extends BaseTableModel
{
	
	/** The Constant SOURCE_COLUMN. */
	public static final int SOURCE_COLUMN = 0;

	/** The column widths. */
	private static int[] columnWidths = { 200 };
	
	/** The column names. */
	private Vector columnNames = new Vector();
	
	/** The items. */
	private Collection items;
	
	/** The item array. */
	private Object[] itemArray;
    
	/**
     * Instantiates a new referral source table model.
     */
    public ReferralSourceTableModel()
	{
		super();
		
		columnNames.add("");
		
		// One unnamed column with no stored rows; the overrides below serve all cell data.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getRowCount()
	 */
	@Override
	public int getRowCount() 
	{
		//If no items supplied then list is probably not initialized yet.
		return items != null ? items.size() : 0;
	}
	
	/**
	 * Refresh data.
	 */
	protected void refreshData()
	{
		// Snapshot taken only here; later changes to the collection reach the cells only through
		// setItems.
		if (items != null)
			itemArray = items.toArray();
		
		fireTableDataChanged();
	}
    
    /* (non-Javadoc)
     * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getRowObject(int)
     */
    @Override
    public Object getRowObject(int row)
	{
		GenericReferralSource item = null;
		
		// Out-of-range rows, or no items at all, give null.
		if (items != null && row >= 0 && row < itemArray.length)
		{
			item = (GenericReferralSource) itemArray[row];
		}
		
		return item;
	}

	/**
	 * Sets the items.
	 *
	 * @param items the new items
	 */
	public void setItems(Collection items)
	{
		this.items = items;
		
		refreshData();
	}
	
	/**
	 * Index of source.
	 *
	 * @param refItemId the referrer type id
	 * @param refItemType the referral source id
	 * @return the index, or -1 if not found
	 */
	public int indexOfSource(long refItemId, long refItemType) {

		boolean found = false;
		int i = -1;
		// The first argument is matched against the referrer type id and the second against the
		// referral source id. Only the first match counts.
		if (items != null) {

			for (Iterator iter = items.iterator(); iter.hasNext() && !found;) {

				GenericReferralSource gg = (GenericReferralSource) iter.next();

				if (gg.getGenericReferrerTypeId() == refItemId && gg.getGenericReferralSourceId() == refItemType) {
					found = true;
				}

				// The index advances after the test, so on a match it holds that item's position.
				// Example: a match on the third item leaves i at 2.
				i++;
			}
		}

		return found ? i : -1;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) 
	{
		GenericReferralSource gg = null;
		
		if (items != null) 
		{
			// There is no range check here; row must be valid for itemArray.
			GenericReferralSource source = (GenericReferralSource) itemArray[row];
			switch(col)
			{
				
				// Only this column returns the source object itself; any other column gives null.
				case SOURCE_COLUMN:
					gg = source;
					break;
				default:
					break;
			}
		}

		return gg;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getCellStyle(int, int)
	 */
	@Override
	public int getCellStyle(int row, int col)
	{
		// The same style is used for every cell.
		return 7;
	}

	/* (non-Javadoc)
	 * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getColumnWidths()
	 */
	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}
}
