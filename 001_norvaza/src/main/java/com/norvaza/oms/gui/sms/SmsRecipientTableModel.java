package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.item.NamedFlagItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model of NamedFlagItem recipients with name and destination columns; an item's editable
 * flag marks it as the recipient selected for editing.
 */
public class SmsRecipientTableModel extends AbstractItemTableModel
{
	// CLASS CONSTANTS
	public static final int NAME_COLUMN		  		= 0;
	/**
	 * Column indices must match the heading order in the constructor and the entries of
	 * columnWidths.
	 */
	public static final int DESTINATION_COLUMN		= 1;

	// WIDTHS FOR TABLE COLUMNS 
	private static int[] columnWidths = { 250, 100 };
	
	// A collection of unique active recipients
	private Collection recipients;


	public SmsRecipientTableModel(ResourceBundle guiLabels)
	{
		// Call super
		super(guiLabels);
				
		// Initialize headings and pre-load model
		rows = new Vector();
		// Headings are added in column order: name first, destination second.
		rows.add(guiLabels.getString("NAME_COLUMN_LABEL"));
		rows.add(guiLabels.getString("DESTINATION_COLUMN_LABEL"));
		setDataVector((Object[][]) null, rows.toArray());
	}
	
	
	/**
	 * Headings here come from the inherited bundle field, not from the guiLabels argument.
	 */
	protected void initColumns(ResourceBundle guiLabels)
	{
		// Initialize headings and pre-load model
		rows = new Vector();
		rows.add(bundle.getString("NAME_COLUMN_LABEL"));
		rows.add(bundle.getString("DESTINATION_COLUMN_LABEL"));
		setDataVector((Object[][]) null, rows.toArray());
	}


	public Object getValueAt(int rowIndex, int columnIndex)
	{	
		// Define return value
		Object value = null;

		// Ensure that itemArray is valid
		if(itemArray != null)
		{
			// Get recipient from item array
			NamedFlagItem recipient = (NamedFlagItem)itemArray[rowIndex];
		
			// Format row data based on column ID
			switch(columnIndex)
			{
				// Both columns return the whole item so the renderer can read name, hint, title
				// and flags from one object.
				case NAME_COLUMN:
					value = recipient;
					break;
				case DESTINATION_COLUMN:
					value = recipient;
					break;
			}
		}
		
		// Return values for column ID
		return value;
	}


	/**
	 * Only the destination column is written. A value that is not a valid number leaves the title
	 * unchanged but still marks the row selected. A null value still fires a table change.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		// Ensure value is valid
		if(value != null)
		{
			// Get recipient from item array
			NamedFlagItem recipient = (NamedFlagItem)itemArray[rowIndex];
			
			// Format row data based on column ID
			switch(columnIndex)
			{
				case DESTINATION_COLUMN:
			
					// Verify that destination is a valid phone number
					String number = OMSUtil.getTelephoneNumber(true, (String)value);
					
					// Handle valid & invalid numbers differently
					if(number != null)
					{						
						// Valid phone number
						recipient.setTitle(number);
					}
					
					// Toggle selection after going into edit mode
					clearSelections();
					// All flags are cleared first, so at most one recipient stays editable.
					recipient.setEditable(true);
					
					break;
			}
		}
		
		// Notify observers about change
		fireTableDataChanged();
	}


	/**
	 * Clear selection flags for recipient items.
	 */	
	public void clearSelections()
	{
		// Iterate through recipient set
		Iterator iterator = ((List)recipients).iterator();
		// recipients must already be loaded and be a List, or the cast fails.
		NamedFlagItem recipient;
		
		// Navigate recipient list
		while(iterator.hasNext())
		{
			// Get recipient
			recipient = (NamedFlagItem)iterator.next();
			
			// Clear selection
			recipient.setEditable(false);
		}
	}


	/**
	 * Finds and returns the recipient item that's currently selected
	 * (has the "editable" flag set to true) for editing.
	 *
	 * @return	- Selected NamedFlagItem object.
	 */
	public NamedFlagItem findSelected()
	{
		// Initialize return value
		NamedFlagItem recipient		= null;
		// Returns the first editable recipient, or null when none is editable or the list is
		// empty.
		boolean		  selectedFound	= false;
		
		// Loop through recipient set
		Iterator iterator = ((List)recipients).iterator();
		
		// Find editable item
		while((!selectedFound) && (iterator.hasNext()))
		{
			// Get next recipient
			recipient = (NamedFlagItem)iterator.next();
			
			// Check if selected item is found
			if(recipient.isEditable())
			{
				// Item is found
				selectedFound = true;
			}
			
			else
			{
				// Item not found
				recipient = null;
			}
		}
		
		// Return resulting item
		return recipient;

	}


	/**
	 * Returns the number of items in the table model. 
	 * 
	 * @return - Number of table rows to be rendered.
	 */
	public int getRowCount()
	{
		// Before the first load there are zero rows.
		return (itemArray != null) ? itemArray.length : 0;
	}
	
	
	/**
	 * Returns the list of column widths.
	 * 
	 * @return - List of integer values where every value represents a column width
	 * 		     in pixels.
	 */
	public int[] getColumnWidths()
	{
		// Pixel widths, one per column, in column index order.
		return columnWidths;
	}
	
	
	/**
	 * @see AbstractItemTableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		// Column count follows the heading count, so a new column needs a heading, a width and an
		// index constant.
		return rows.size();
	}
	
	
	/** 
	 * @see AbstractItemTableModel#fetchItems()
	 */
	public Collection fetchItems()
	{
		return recipients;
	}
	
	
	/**
	 * @see AbstractItemTableModel#onItemsLoaded(Collection)
	 */
	public void onItemsLoaded(Collection records)
	{
		// Refresh local storage
		recipients = records;
		
		// Refresh table model
		refresh();
	}
	
	
	/** 
	 * @see AbstractItemTableModel#getCellDataType(int, int)
	 */
	public int getCellDataType(int row, int column)
	{
		// Initialize cell data type
		int type = 0;
		
		// Resolve values for column ID
		switch(column)
		{
			case NAME_COLUMN:
				type = 1185;
				break;
			case DESTINATION_COLUMN:
				type = 1186;
				break;
		}
		
		// Return results
		return type;
	}


	/** 
	 * @see AbstractItemTableModel#refresh()
	 */
	public void refresh()
	{
		// Verify that recipient list is valid
		if(fetchItems() != null)
		{
			// Convert to an array
			itemArray = fetchItems().toArray();
		}

			
		// Cache recipient items
		fetchItems();
		// itemSet is rebuilt from recipients on every refresh, and the unsorted array built above
		// is replaced below.
		itemSet.clear();
		if(recipients != null)
			{
			// Iterate through recipient collection
			for(Iterator iterator = recipients.iterator(); iterator.hasNext();)
			{
				// Convert back to NamedFlagItem
				NamedFlagItem recipient = (NamedFlagItem)iterator.next();
				
				// Insert recipient
				itemSet.add(recipient);
			}
		}	
		// Convert back to an array and sort
		itemArray = itemSet.toArray();
		// Items must be mutually Comparable or the sort throws ClassCastException. Row indices
		// follow sorted order, not load order.
		Arrays.sort(itemArray);

		// Refresh table model
		fireTableDataChanged();
	}
	
	/**
	 * Only destination cells are editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Enable editing for destination column
		boolean editable = false;

		// Resolve values for column ID
		switch(columnIndex)
		{
			case NAME_COLUMN:
				editable = false;
				break;
			case DESTINATION_COLUMN:
				editable = true;
				break;
		}

		return editable;
	}
	
	
	/**
	 * Iterates through a list of recipients and returns "true" if a single
	 * recipient has a valid (destination) phone number and is selected (has a "selected"
	 * flag set to true). Otherwise, this method returns "false" to indicate, that there's,
	 * indeed, no recipients that can be sent a text message. 
	 * 
	 * @return - "True" if a single recipient with a valid cell phone number is currently
	 * 			 "checked" (has a "selected" flag set for that recipient.
	 */
	public boolean hasSendableRecipient()
	{
		// Initialize return value
		boolean sendableRecipientFound = false;
		
		// Iterate through active recipient list
		Iterator iterator = itemSet.iterator();
		
		// Loop through all active recipients
		while((!sendableRecipientFound) && (iterator.hasNext()))
		{
			// Get phone number
			NamedFlagItem recipient = (NamedFlagItem)iterator.next(); 
			// Scans itemSet, so only items present at the last refresh are checked.
			boolean validPhoneNumber= OMSUtil.isValidTelephoneNumber(recipient.getTitle(), null, false);
										  
			// Look for a "checked" recipient with a valid cell phone number
			if((recipient.isEditable()) && (validPhoneNumber))
			{
				// Found a sendable recipient
				sendableRecipientFound = true;
			}
		}
		
		// Return results
		return sendableRecipientFound;
	}


}
