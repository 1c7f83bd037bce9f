package com.norvaza.oms.gui.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * A table model for checkbox items
 * Overrides:
 *	getRowCount()
 *  getValueAt(int row, int column)
 *  getCellDataType(int row, int column)
 *  addItem
 *  removeItem
 *  indexOf
 *  getSelectedItem
 *  getItems
 */
public class CheckBoxItemTableModel extends TransferableAbstractOMSTableModel
{
private java.util.List items;
private final Vector columnNames;


public CheckBoxItemTableModel(CheckBoxItem[] checkBoxItems)
{
	super();
	// The array is copied into a growable list, so addItem and removeItem can change it.
	items = new ArrayList(Arrays.asList(checkBoxItems));
	columnNames = new Vector();
	columnNames.add("");
	// There is no row data, and there is one column with an empty header. Rows come from items
	// through the overrides below.
	setDataVector(((Object[][])null), columnNames.toArray());
	refreshModel();
}

public CheckBoxItemTableModel(List<CheckBoxItem> checkBoxItems)
{
	super();
	// The caller's list is kept as it is, so changes made through either reference affect this
	// model.
	items = checkBoxItems;
	columnNames = new Vector();
	columnNames.add("");
	setDataVector(((Object[][])null), columnNames.toArray());
	refreshModel();
}

protected void refreshModel()
{
	fireTableDataChanged();
}

@Override
public int getRowCount()
{
	return items != null ? items.size() : 0;
}

@Override
public Object getValueAt(int row, int column)
{
	Object value = null;

	if (items != null && row >= 0 && row < items.size())
	{
		value = (CheckBoxItem)items.get(row);
	}
	
	return value;
}

public boolean isCellEditable(int row, int column)
{
	return false;
}

@Override
public int getCellDataType(int row, int column)
{
	return 1123;
}

@Override
public void addItem(Integer row, Object item)
{
	if (items == null)
	{
		items = new ArrayList();
	}

	if (row != null)
	{
		// row must be between 0 and the item count, inclusive.
		items.add(row, item);
	}
	else
	{
		 items.add(item);
	}

	refreshModel();
}

@Override
public void removeItem(Object item)
{
	if (items != null)
	{
		 // Removes only the first item equal to this one.
		 items.remove((CheckBoxItem)item);
		 refreshModel();
	}
}

@Override
public int indexOf(Object item)
{
	int index = -1;
	
	if (items != null)
	{
		for (int i = 0; i < items.size(); i ++)
		{
			// The loop stops at the first match, so a duplicate returns its first index. It returns
			// -1 when there is no match or items is null.
			if (items.get(i).equals(item))
			{
				index = i;
				break;
			}
		}
	}
	   
	return index;
}

@Override
public Object getSelectedItem(int row)
{
	return getValueAt(row, 0);
}

@Override
public List getItems()
{
	return items;
}

}
