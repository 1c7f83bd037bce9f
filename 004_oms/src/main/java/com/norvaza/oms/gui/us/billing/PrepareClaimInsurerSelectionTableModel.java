/*
 * Table model for choosing which of a client's insurances go on a claim. The constructor keeps
 * only active insurances whose insurer is one of three kinds of third-party payer, wraps each in a
 * CheckBoxItem, and preselects some of them. Rows live in filteredItems, and refreshModel copies
 * them into itemArray, which the row accessors read. So every change to the list must be followed
 * by refreshModel. Toggling goes through updateSelectedRow, which undoes any toggle that leaves
 * more than two rows selected. Only the authorization number is written back, into the row's
 * insurance record.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.TransferableAbstractOMSTableModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

public class PrepareClaimInsurerSelectionTableModel 
extends TransferableAbstractOMSTableModel
{
	protected List<ClientInsuranceInformation> clientInsuranceInformationList;

	protected List<CheckBoxItem> filteredItems;
	/**
	 * Snapshot of filteredItems taken by refreshModel; row numbers index this array.
	 */
	protected Object[] itemArray;
	
	protected PropertyChangeListener pcl;
	
	protected Vector columnNames;
	protected ResourceBundle guiLabels;
	
	//Get References to Columns
	public static final int INSURER_NAME_COLUMN = 0;
	public static final int INSURER_PAYOR_ID_COLUMN = 1;
	public static final int INSURER_AUTH_NUMBER_COLUMN = 2;
	public static final int INSURED_DETAILS_COLUMN = 3;
		
	public PrepareClaimInsurerSelectionTableModel(ResourceBundle labels, List<ClientInsuranceInformation> aClientInsuranceInformationList, PropertyChangeListener aPcl)
	{
		super();
		
		guiLabels = labels;
		clientInsuranceInformationList = aClientInsuranceInformationList;
		pcl = aPcl;
		filteredItems = new ArrayList<CheckBoxItem>();
		columnNames = new Vector();

		columnNames.add(labels.getString("INSURER_COLUMN_LABEL"));
		columnNames.add(labels.getString("PAYER_ID_COLUMN_LABEL"));
		columnNames.add(labels.getString("AUTHORIZATION_NO_COLUMN_LABEL"));
		columnNames.add(labels.getString("INSURED_COLUMN_LABEL"));
		
		// Sets the four column headers with no rows, before the items are built.
		setDataVector((Object[][]) null, columnNames.toArray());
		setClientInsuranceInformation();
	}

	//Set the data in the table
	private void setClientInsuranceInformation()
	{
		List<CheckBoxItem> checkBoxItems = new ArrayList<CheckBoxItem>();
		
		// insurerId counts every entry of the source list, active or not. So only entries at
		// positions 0 and 1 start selected, and only if they pass the filter. For example, with
		// [inactive, payer, payer] only the second entry is preselected.
		int insurerId = 0;
		for (ClientInsuranceInformation cii : clientInsuranceInformationList)
		{
			if (cii.isActive())
			{
				//get the insurer
				Insurer_US insurer = (Insurer_US) OMSUtil.getGlobalSettings().getInsurer(new InsurerID(cii.getInsuredInsurerId(), 1, null, true));
				
				// The insurer lookup result is dereferenced here, so every active record's insurer
				// must exist in the global settings.
				if (insurer.isInsurerThirdPartyPayer() || insurer.isVeteransAffairsThirdPartyPayer() || insurer.isIndustrialTestingThirdPartyPayer())
				{
					CheckBoxItem ciiCheckBoxItem = new CheckBoxItem(cii);
					ciiCheckBoxItem.setSelected(insurerId < 2);
					checkBoxItems.add(ciiCheckBoxItem);
				}
			}
			insurerId++;
		}
		
		filteredItems = checkBoxItems;
		refreshModel();
	}
	
	/**
	 * Map keys are target row positions. Each item whose record is a map value is selected and
	 * moved to its key's index; every other item is deselected and moved to the end. Items are
	 * visited in their old order while a copy is changed. For example, rows [A,B,C] with map {0=B}
	 * become [B,C,A], then [B,C,A], then [B,A,C]. Keys serve as list indexes, so each must lie
	 * within the list size. With no rows, nothing happens.
	 */
	public void setSelectedInsuranceInformationMap(Map<Long, ClientInsuranceInformation> selectedInsuranceInformationMap)
	{
		if (filteredItems != null && !filteredItems.isEmpty())
		{
			List<CheckBoxItem> newFilteredItems = new ArrayList<CheckBoxItem>(filteredItems);
			// If one record sits under several keys, the keys apply in ascending order and the
			// highest key wins.
			Map<Long, ClientInsuranceInformation> sortedMap = new TreeMap<Long, ClientInsuranceInformation>(selectedInsuranceInformationMap);
			
			for (CheckBoxItem checkBoxItem : filteredItems)
			{
				ClientInsuranceInformation cii = (ClientInsuranceInformation) checkBoxItem.getObject();
				
				if (sortedMap.containsValue(cii))
				{
					for (Map.Entry<Long, ClientInsuranceInformation> entry : sortedMap.entrySet())
					{
						Long sortOrder = entry.getKey();
						ClientInsuranceInformation ciiToSelect = entry.getValue();

						if (ciiToSelect.equals(cii))
						{
							checkBoxItem.setSelected(true);
							newFilteredItems.remove(checkBoxItem);
							newFilteredItems.add(sortOrder.intValue(), checkBoxItem);
						}
					}
				}
				else
				{
					checkBoxItem.setSelected(false);
					newFilteredItems.remove(checkBoxItem);
					newFilteredItems.add(checkBoxItem);
				}
			}
			
			filteredItems = newFilteredItems;
			refreshModel();
		}
	}
	
	protected void refreshModel()
	{
		if (filteredItems != null)
		{
			// Row lookups by index read this array until the next refresh.
			List entryList = Arrays.asList(filteredItems.toArray());
			itemArray = entryList.toArray();
		}
		fireTableDataChanged();
	}

	//return the data list
	public List<CheckBoxItem> getData()
	{
		// Returns the live list, not a copy; callers that change it must call refreshModel.
		return filteredItems;
	}

	public List getItems()
	{
		return filteredItems;
	}

	//Toggles the selection of a row; the change is reverted when more than 2 insurers would be selected
	public void updateSelectedRow(int row)
	{
		// restrictInsurerSelectionToTwoInsurers may call back here and toggle the same row again.
		// That second toggle leaves at most two rows selected, so the recursion stops. A row out
		// of range only refreshes.
		if (filteredItems != null && (row >= 0 && row < itemArray.length))
		{
			((CheckBoxItem)itemArray[row]).setSelected(!((CheckBoxItem)itemArray[row]).isSelected());
			restrictInsurerSelectionToTwoInsurers(row);
		}
		refreshModel();
	}

	//Return the value for a specific cell
	//Checkboxes returns the object itself NOT just a boolean
	public Object getValueAt(final int row, final int column)
	{
		Object value = null;
		
		// Columns 0, 1 and 3 hand out the CheckBoxItem so their renderers can read both the record
		// and its checked state.
		if (filteredItems != null)
		{
			CheckBoxItem checkBoxItem = (CheckBoxItem) itemArray[row];
			ClientInsuranceInformation cii = (ClientInsuranceInformation) checkBoxItem.getObject();
			
			switch (column)
			{
		        case INSURER_NAME_COLUMN:
		        	value = checkBoxItem;
		            break;
		        case INSURER_PAYOR_ID_COLUMN:
		        	value = checkBoxItem;
		        	break;
		        case INSURER_AUTH_NUMBER_COLUMN:
		        	value = cii.getClaimAuthNumber();
		        	break;
		        case INSURED_DETAILS_COLUMN:
		        	value = checkBoxItem;
			   	    break;
			}
		}
		
		return value;
	}
	
	
	public void setValueAt(Object aValue, int row, int column)
    {
		// Only the authorization number column is stored, into the row's
		// ClientInsuranceInformation.
		if (filteredItems != null)
		{
			CheckBoxItem checkBoxItem = (CheckBoxItem) itemArray[row];
			ClientInsuranceInformation cii = (ClientInsuranceInformation) checkBoxItem.getObject();
			
			switch (column)
			{
		        case INSURER_AUTH_NUMBER_COLUMN:
		        	cii.setClaimAuthNumber((String) aValue);
		        	break;
			}
		}
    }

	//The auth number can only be edited for selected insurers
	public boolean isCellEditable(final int row, final int column) 
	{
		// The insured details column is always editable so that its editor panel, with tool tips,
		// can be shown.
		return (column == INSURED_DETAILS_COLUMN || (column == INSURER_AUTH_NUMBER_COLUMN && ((CheckBoxItem) getItemAt(row)).isSelected()));
	}

	//Component type codes used to render each column
	public int getCellDataType(final int row, final int column) 
	{
		// Other columns, including the authorization number, return 0.
		int dataType = 0;
		
		switch (column)
		{
	        case INSURER_NAME_COLUMN:
	            dataType = 1123;
	            break;
	        case INSURER_PAYOR_ID_COLUMN:
	        	dataType = 1142;
	        	break;
	        case INSURED_DETAILS_COLUMN:
	      	    dataType = 1143;
	      	    break;
	        default:
	        	dataType = 0;
	        	break;
			}
		return dataType;
	}
	
	public Object getItemAt(int row)
	{
		Object item = null;
		if (filteredItems != null)
		{
			if (row >= 0 && row < itemArray.length)
			{
				item = itemArray[row];
			}
		}
		return item;
	}
	
	public int getRowCount()
	{
		// Counts the snapshot, so items added to filteredItems appear only after refreshModel.
		return itemArray != null ? itemArray.length : 0;
	}
	
	public int[] getColumnWidths()
	{
		// Returns the shared static array itself, so changes to it reach every instance.
		return columnWidths;
	}
	
	public int getClickCountToEdit()
	{
		int clickCountToEdit = 1;
		
		return clickCountToEdit;
	}
	
	public void addItem(Integer row, Object item)
	{
		if (filteredItems == null)
		{
			filteredItems = new ArrayList<CheckBoxItem>();
		}
		
		// A null row appends the item; otherwise the item is inserted at that index, which must
		// lie between 0 and the list size.
		if (row != null)
		{
			filteredItems.add(row.intValue(), (CheckBoxItem) item);
		}
		else
		{
			filteredItems.add((CheckBoxItem) item);
		}
		
		refreshModel();
	}

	public void removeItem(Object item)
	{
		if (filteredItems != null)
		{
			filteredItems.remove((CheckBoxItem) item);
			refreshModel();
		}
	}
	
	public int indexOf(Object item)
	{
		int index = -1;
		
		if (filteredItems != null)
		{
			// The loop does not stop at a match, so the index of the last equal item is returned,
			// or -1 when there is none.
			for (int i = 0; i < filteredItems.size(); i++)
			{
				if (filteredItems.get(i).equals(item))
				{
					index = i;
				}
			}
		}
		
		return index;
	}
	
	public Object getSelectedItem(int row)
	{
		return getValueAt(row, 0);
	}
	
	public String getValidChars(int row, int column)
	{
		String validChars = null;
		// Authorization numbers are limited to the characters given by this label; other columns
		// get null.
		if (column == INSURER_AUTH_NUMBER_COLUMN)
		{
			validChars = guiLabels.getString("AUTHORIZATION_NO_VALID_CHARS");
		}
		return validChars; 
	}	
	
	public int getDataLength(int row, int column)
	{
		int dataLength = 0;
		// Authorization numbers are capped at 40 characters; other columns get 0.
		if (column == INSURER_AUTH_NUMBER_COLUMN)
		{
			dataLength = 40;
		}
		return dataLength;
	}
	
	public boolean isInsurerSelected()
	{
		boolean insurerSelected = false;
		Iterator iter = getData().iterator();
		// Stops at the first selected item; an empty list gives false.
		while (iter.hasNext() && !insurerSelected)
		{
			CheckBoxItem checkBoxItem = (CheckBoxItem) iter.next();
			insurerSelected = checkBoxItem.isSelected();
		}
		return insurerSelected;
	}
	
	/**
	 * Counts the selected rows. Above two, it toggles the given row back through
	 * updateSelectedRow, so index must be the row that was just toggled.
	 */
	public void restrictInsurerSelectionToTwoInsurers(int index)
	{
		List<CheckBoxItem> selectedInsurers = new ArrayList<CheckBoxItem>();
		
		for (CheckBoxItem checkBoxItem : getData())
		{
			if (checkBoxItem.isSelected())
			{
				selectedInsurers.add(checkBoxItem);
			}
		}
		
		if (selectedInsurers.size() > 2)
		{
			updateSelectedRow(index);
		}
	}
	
	public PropertyChangeListener getPropertyChangeListener()
	{
		return pcl;
	}
	
	// ********************************************************
	// ****************** DATA VARIABLE(S) ********************
	// ********************************************************
	protected static int[] columnWidths = 
		{	200,	// INSURER_NAME_COLUMN
			10,		// INSURER_PAYOR_ID_COLUMN
			60,		// INSURER_AUTH_NUMBER_COLUMN
			300		// INSURED_DETAILS_COLUMN
		};
	
}
