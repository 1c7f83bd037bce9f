/*
 * Single-column table model for HTML forms. It keeps the collection last passed to onItemsLoaded,
 * returns that collection from fetchItems and then calls refresh, so each load replaces what the
 * model holds.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class HTMLFormTableModel extends AbstractItemTableModel {
	
	public static final int NAME_COLUMN = 0;
	
	/* Column widths. */
	protected static int[] columnWidths = {300};
	
	private Vector columnNames;
	private Collection forms;
	
	public HTMLFormTableModel(ResourceBundle labels) {
		super(labels);
		
		// Runs before any load, while forms is still null.
		refresh();
	}
	
	@Override
	protected void initColumns(ResourceBundle labels) {
		columnNames = new Vector();
		columnNames.add(labels.getString("HTML_FORM_NAME_COLUMN_LABEL"));

		setDataVector(null, columnNames.toArray());
	}

	@Override
	public Object getValueAt(int row, int col) {
		HTMLForm returnValue = null;
		
		if (itemArray != null) {
			HTMLForm s = (HTMLForm) itemArray[row];
			switch (col) {
				case NAME_COLUMN:
					// The cell value is the HTMLForm object itself, not a string. Null is returned
					// while itemArray is null and for any other column.
					returnValue = s;
					break;
			}
		}
		return returnValue;
	}
	
	@Override
	public int getCellDataType(int row, int column) {
		return 1008;
	}
	
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}
	
	@Override
	public Collection fetchItems() {
		return forms;
	}
	
	@Override
	public void onItemsLoaded(Collection forms) {
		this.forms = forms;
		refresh();
	}
}
