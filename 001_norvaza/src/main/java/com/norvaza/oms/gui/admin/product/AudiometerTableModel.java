/*
 * Table model listing audiometers with their last calibration time and their default flag. Items
 * arrive from outside through onItemsLoaded, which stores the collection and calls refresh.
 * fetchItems hands that collection back, so it returns null until the first load.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings(value = {"unchecked"})
public class AudiometerTableModel extends AbstractItemTableModel {
	public static final int audiometerColumn = 0;
	public static final int calibrationDateColumn = 1;
	public static final int defaultColumn = 2;
	private static final int[] columnWidths = {350, 50, 50};

	private Vector columnNames;
	private Collection audiometers;

	public AudiometerTableModel(ResourceBundle bundle) {
		super(bundle);
		refresh();
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		// itemArray is inherited; rows are read from it, and the Audiometer object itself serves
		// as the first column's value.
		if (itemArray != null) {
			Audiometer a = (Audiometer) itemArray[row];
			switch (column) {
				case (audiometerColumn):
					value = a;
					break;
				case (calibrationDateColumn):
					value = a.getLastCalibrationTime();
					break;
				case (defaultColumn):
					value = a.isDefault();
					break;
			}
		}
		return value;
	}

	@Override
	public int getCellDataType(int row, int column) {
		int type = 0;
		switch (column) {
			case (audiometerColumn):
				type = 1008;
				break;
			case (calibrationDateColumn):
				type = 1018;
				break;
			case (defaultColumn):
				type = 1006;
				break;
		}
		return type;
	}

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	protected void initColumns(ResourceBundle bundle){
		columnNames = new Vector();
		columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(bundle.getString("LAST_CALIBRATION_DATE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("IS_DEFAULT_COLUMN_LABEL"));
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
	public Collection fetchItems() {
		return audiometers;
	}

	@Override
	public void onItemsLoaded(Collection items) {
		// The collection is kept by reference, not copied.
		audiometers = items;
		refresh();
	}
}
