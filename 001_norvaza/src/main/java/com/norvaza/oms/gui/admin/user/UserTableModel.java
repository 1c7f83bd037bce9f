/*
 * Table model listing branch users in three columns: the User object itself, its username, and its
 * getNoahInitials value. fetchItems pulls the branch users from global settings and keeps only
 * some of them. getValueAt reads each row from the itemArray held by the base class, indexed by
 * the column constants.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class UserTableModel extends AbstractItemTableModel {
	// define columns by their index
	public static final int USER_COLUMN = 0;
	public static final int USERNAME_COLUMN = 1;
	public static final int NOAH_INITIALS_COLUMN = 2;

	/**
	 * Widths follow the column index order: user 100, username 100, initials 50.
	 */
	protected static int[] columnWidths = new int[] { 100, 100, 50};

	private Vector columnNames;

	public UserTableModel(ResourceBundle bundle) {
		super(bundle);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#initColumns(java.util.ResourceBundle)
	 */
	@Override
	protected void initColumns(ResourceBundle bundle) {
		columnNames = new Vector();
		columnNames.add(bundle.getString("USER_NAME_COLUMN_LABEL"));
		columnNames.add(bundle.getString("USERNAME_LABEL"));
		columnNames.add(bundle.getString("USER_NOAH_INITIALS_COLUMN_LABEL"));

		// Starts with no rows and the three column names, in the same order as the column
		// constants.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// Before items are loaded, itemArray is null and every cell is null; an unknown column
		// also gives null.
		Object value = null;
		if (itemArray != null) {
			User user = (User) itemArray[row];

			switch (column) {
			case USER_COLUMN:
				value = user;
				break;
			case USERNAME_COLUMN:
				value = user.getUsername();
				break;
			case NOAH_INITIALS_COLUMN:
				value = user.getNoahInitials();
				break;
			}
		}
		return value;
	}

	/**
	 * Get the data type for this cell.
	 */
	@Override
	public int getCellDataType(int row, int col) {
		// Only the user column gets a type code; every other column gets 0.
		int cellDataType = 0;
		switch (col) {
		case USER_COLUMN:
			// data type code for user cells
			cellDataType = 1046;
			break;
		default:
			break;
		}
		return cellDataType;
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getColumnWidths()
	 */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#fetchItems()
	 */
	@Override
	public Collection fetchItems() {
		Collection branchUsers = OMSClient.getGlobalSettings().getBranchUsers();
		Set users = new HashSet();

		Iterator i = branchUsers.iterator();
		while (i.hasNext()) {
			User user = (User) i.next();
			// Drops any user whose role ids contain 5 or whose getNoahInitials is null.
			if (!user.getRoleIds().contains(5) && user.getNoahInitials() != null) {
				users.add(user);
			}
		}

		// The HashSet removes duplicates before its contents are copied into a list, so row order
		// is not fixed.
		return new ArrayList(users);
	}

	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded(java.util.Collection)
	 */
	@Override
	public void onItemsLoaded(Collection items) {
		Iterator iterator = items.iterator();
		Set cloneItems = new HashSet();
		while (iterator.hasNext()) {
			// A user whose cloneUser throws CloneNotSupportedException is skipped without notice.
			try {
				User user = (User) iterator.next();
				cloneItems.add(user.cloneUser());
			} catch (CloneNotSupportedException e) {
			}
		}
		// refresh runs after the loop, even when items is empty.
		refresh();
	}

}
