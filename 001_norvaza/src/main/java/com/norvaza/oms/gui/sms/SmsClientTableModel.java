package com.norvaza.oms.gui.sms;

import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Single-column model that lists IconEntry items in sorted order.
 */
public class SmsClientTableModel extends AbstractItemTableModel {
	
	public static final int COLUMN_ITEM = 0;
	private static final int[] COLUMN_WIDTHS = { 200 }; // Width in pixels for each column
	
	private Collection items;
	private Vector columnNames;

	/**
	 * Initializes model.
	 * 
	 * @param bundle Resource bundle passed to the base model.
	 */
	public SmsClientTableModel(ResourceBundle bundle) {
		super(bundle);
	}

	
	@Override
	protected void initColumns(ResourceBundle bundle) {
		// Set the column names that should be displayed in this model.
		columnNames = new Vector();
		// The empty header entry exists so that setDataVector creates exactly one column.
		columnNames.add("");// Placeholder label
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	/**
	 * Returns column value at the specified row and column of the model.
	 * @param row	Table row index.
	 * @param column	column index.
	 * @return Object value of the column or null if column is invalid.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;

		// Get the item object from the model
		if (itemArray != null) {
			// The row must be below itemArray.length, and every stored item must be an IconEntry
			// or the cast fails.
			IconEntry item = (IconEntry) itemArray[row];

			// Any column other than COLUMN_ITEM yields null.
			switch (column) {
				case COLUMN_ITEM:
					value = item;
					break;
			}
		}

		return value;
	}

	/**
	 * Returns the data type code of the value stored in the given row and column.
	 * @param row Table row index.
	 * @param column Table column index.
	 * @return data type code
	 */
	@Override
	public int getCellDataType(int row, int column) {
		// Every cell reports the same data type code.
		return 1181;
	}

	@Override
	public int getRowCount() {
		return ((itemArray != null) ? itemArray.length : 0);
	}

	@Override
	public int[] getColumnWidths() {
		return COLUMN_WIDTHS;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Collection fetchItems() {
		return items;
	}

	/**
	 * Stores the collection and rebuilds the rows at once.
	 */
	@Override
	public void onItemsLoaded(Collection items) {
		this.items = items;
		refresh();
	}
	@Override
	public void refresh() {
		// Rebuilds the rows from the stored collection. A null collection gives an empty table.
		Collection newItems = fetchItems();

		// Update references for the items.
		itemSet.clear();

		// Arrays.sort below requires the items to be mutually Comparable, or it throws
		// ClassCastException.
		if (newItems != null) {
			for (Object newItem : newItems) {
				itemSet.add((IconEntry)newItem);
			}
		}

		// Set array of items in the model
		itemArray = itemSet.toArray();

		// Sort the items
		Arrays.sort(itemArray);

		// Refresh the table model by indicating that all data cells must be updated (ie: no change in rows or columns)
		fireTableDataChanged();
		
	}

}
