/*
 * Table model listing bundles by name, with a price computed from the global settings on every
 * read. refresh rebuilds the rows from the settings' bundle list and includes or excludes inactive
 * bundles according to includeInactive. The bundles pass through the selectedBundles set and are
 * then sorted. Changing includeInactive triggers a rebuild at once.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

@SuppressWarnings(value = {"unchecked"})
public class BundleTableModel2 extends AbstractSaleableTableModel {
	public static final int optionNameColumn = 0;
	public static final int priceColumn = 1;

	public static final int[] columnWidths = {1000, 100};

	private Vector columnNames;
	private Object[] rows4;
	// Working set used by refresh. Bundles that are equal by equals and hashCode collapse into one
	// row, and because a HashSet keeps no order, the rows are sorted afterwards.
	private Set selectedBundles;

	private ResourceBundle bundle;
	private GlobalSettings settings;
	// Starts as true, matching the getBundles(true) list handed to the superclass constructor.
	private boolean includeInactive = true;

	public BundleTableModel2(ResourceBundle bundle, MainWindowActions source) {
		super(source, OMSClient.getGlobalSettings().getBundles(true));
		settings = OMSClient.getGlobalSettings();
		this.bundle = bundle;
		selectedBundles = new HashSet();
		setColumnNames();
		refresh();
	}

	public boolean isIncludingInactive() {
		return includeInactive;
	}

	public void setIncludeInactive(boolean includeInactive) {
		this.includeInactive = includeInactive;
		refresh();
	}

	public void setSelectedBundles(Set<Bundle> bundles) {
		// The given set is kept by reference, and the next refresh clears and refills it, so the
		// caller's set changes as well.
		selectedBundles = bundles;
	}

	protected void setColumnNames() {
		columnNames = new Vector();
		columnNames.add(bundle.getString("OPTION_NAME_COLUMN_LABEL"));
		columnNames.add(bundle.getString("PRICE_COLUMN_LABEL"));

		setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
	public int getRowCount() {
		return rows4 != null ? rows4.length : 0;
	}

	@Override
	public Object getItemAt(int row) {
		Saleable item = null;
		if (rows4 != null && row >= 0 && row < rows4.length) {
			item = (Saleable) rows4[row];
		}
		return item;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		if (rows4 != null) {
			Bundle bun = (Bundle) rows4[row];
			switch (column) {
				case (optionNameColumn):
					value = bun;
					break;
				case (priceColumn):
					// The price is computed on each call rather than stored, so a price change in
					// the settings shows the next time the cell is read.
					value = bun.calculatePrice(settings);
					break;
			}
		}
		return value;
	}

	@Override
	public void refresh() {
		selectedBundles.clear();
		// The bundle list is read from the settings on each refresh, not taken from the items
		// passed to the superclass.
		Iterator iter = OMSClient.getGlobalSettings().getBundles(includeInactive).iterator();
		while (iter.hasNext()) {
			Bundle bun = (Bundle) iter.next();
			selectedBundles.add(bun);
		}
		rows4 = selectedBundles.toArray();
		Arrays.sort(rows4);
		fireTableDataChanged();
	}

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		Class clazz;
		if (columnIndex == priceColumn) {
			clazz = BigDecimal.class;
		} else {
			clazz = super.getColumnClass(columnIndex);
		}
		return clazz;
	}

	@Override
	public int getCellDataType(int row, int column) {
		int dataType = 0;
		switch (column) {
			case (optionNameColumn):
				dataType = 1008;
				break;
			case (priceColumn):
				dataType = 1001;
				break;
		}
		return dataType;
	}

}
