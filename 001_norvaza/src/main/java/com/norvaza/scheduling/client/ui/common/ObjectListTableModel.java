package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.it.Satellite;

import java.util.Collection;
import java.util.Vector;

/**
 * The Class ObjectListTableModel.
 */
public class ObjectListTableModel extends BaseTableModel
{
	
	/** The column widths. */
	private static int[] columnWidths = { 200 };
	
	/** The column names. */
	private Vector columnNames = new Vector();
	
	/** The items. */
	private Collection items;
	
	/** The item array. */
	protected Object[] itemArray;
    
	/**
     * Instantiates a new object list table model.
     */
    public ObjectListTableModel()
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
		// itemArray is a snapshot taken only here. Later changes to the collection show in
		// getRowCount but not in the cells until setItems is called again.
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
		Object item = null;
		
		// Out-of-range rows, or no items at all, give null.
		if (items != null && row >= 0 && row < itemArray.length)
		{
			item = itemArray[row];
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
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) 
	{
		String name = null;
		
		if (items != null) 
		{
			// There is no range check here; row must be valid for itemArray.
			name = itemArray[row].toString();
		}

		return name;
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
		// The style is chosen from the first item alone and applied to every cell, so at least one
		// item is required.
		return itemArray[0] instanceof Satellite ? 12 : 0;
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
