/*
 * Table model for battery pack pricing that shows the inherited items collection as a sorted row
 * array, optionally limited to active packs. Cell sizes are resolved by id through an array built
 * once in the constructor from the global settings. A price edit is applied to a clone of the pack
 * and sent to the main window actions for saving. Changes in other columns open the pack dialog
 * for users with the required privilege.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings(value = {"unchecked"})
public class BatteryPricingTableModel extends AbstractSaleableTableModel {
	// Column indexes; they follow the order of the header labels in the constructor and the order
	// of columnWidths.
	public final int accountingIdColumn = 0;
	public final int packColumn = 1;
	public final int catalogNoColumn = 2;
	public final int sizeColumn = 3;
	public final int quantityColumn = 4;
	public final int priceColumn = 5;
	private static int[] columnWidths = {80, 400, 300, 100, 100, 100};
	private Vector columnNames;
	private NumberFormat numberFormat;
	// Battery sizes indexed by their size id
	private BatterySize[] sizesById;
	private ResourceBundle bundle;
	// Field initializers run only after the superclass constructor returns, so the super call
	// fetches the settings from OMSClient itself rather than using this field.
	private GlobalSettings settings = OMSClient.getGlobalSettings();

	public BatteryPricingTableModel(ResourceBundle bundle, MainWindowActions source) {
		super(source, OMSClient.getGlobalSettings().getBatteries());
		this.bundle = bundle;
		// The array has one slot per known size, and each size is stored at its own id, so ids
		// must be distinct and lie in 0..count-1. With three sizes, ids 0, 1 and 2 fit, while an
		// id of 3 throws ArrayIndexOutOfBoundsException.
		this.sizesById = new BatterySize[settings.getBatterySizes().size()];
		for (Iterator iter = settings.getBatterySizes().iterator(); iter.hasNext(); ) {
			BatterySize size = (BatterySize) iter.next();
			sizesById[size.getSizeId()] = size;
		}
		columnNames = new Vector();
		columnNames.add(this.bundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("CATALOG_NO_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("SIZE_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("QUANTITY_COLUMN_LABEL"));
		columnNames.add(this.bundle.getString("PRICE_COLUMN_LABEL"));
		setDataVector((Object[][]) null, columnNames.toArray());
		refresh();
	}

	@Override
	public int getRowCount() {
		return rows != null ? rows.length : 0;
	}

	@Override
	public Object getItemAt(int row) {
		Saleable item = null;
		// An out-of-range row returns null, which rowsChanged uses to skip opening the dialog.
		if (rows != null && row >= 0 && row < rows.length) {
			item = (Saleable) rows[row];
		}
		return item;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		if (rows != null) {
			BatteryPack pack = (BatteryPack) rows[row];
			switch (column) {
				case (accountingIdColumn):
					value = pack.getAccountingId();
					break;
				case (packColumn):
					value = pack;
					break;
				case (catalogNoColumn):
					value = pack.getCatalogNo();
					break;
				case (sizeColumn):
					// The pack holds its cell size id as a long, which is narrowed to int to index
					// sizesById; the size's name is what the cell shows.
					value = sizesById[new Long(pack.getCellSizeId()).intValue()].getName();
					break;
				case (quantityColumn):
					// Wrapped as a Long to match the class that getColumnClass reports for this
					// column.
					value = new Long(pack.getCellQuantity());
					break;
				case (priceColumn):
					value = pack.getClientPrice().setScale(2);
					break;
			}
		}
		return value;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return ((source.getCurrentUser().hasPrivilege(5L))
				&& (columnIndex == priceColumn));
	}

	@Override
	public void rowsChanged(int from, int to) {
		// The argument to is compared with a column index. A change outside the price column opens
		// the pack at row from in the dialog, provided the user holds the privilege that
		// isCellEditable also checks.
		if (to != priceColumn && source.getCurrentUser().hasPrivilege(5L)) {
			Object obj = getItemAt(from);
			if (obj != null) {
				BatteryPackDialog dialog = new BatteryPackDialog(GUIUtil.getOMSParentFrame(),
						true, source, this, (BatteryPack) obj);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);
			}
		}
	}

	@Override
	public void setValueAt(Object obj, int row, int column) {
		if (obj != null) {
			try {
				BatteryPack pack = (BatteryPack) getItemAt(row);
				BigDecimal newPrice = (BigDecimal) obj;
				// Only the clone gets the new price. The displayed pack stays as it was, and this
				// model is passed to saveSaleables together with the clone.
				BatteryPack pCopy = (BatteryPack) pack.cloneSaleable();
				pCopy.setClientPrice(newPrice);
				List copies = new ArrayList();
				copies.add(pCopy);
				source.saveSaleables(copies, true, false, false, this);
			} catch (CloneNotSupportedException e) {
			}
		}
	}

	@Override
	public void refresh() {
		// Rebuilds the rows from the inherited items through visibleItems. Inactive packs are
		// dropped only when activeOnly is set, the result is sorted by the packs' natural
		// ordering, and listeners are told that all data changed.
		visibleItems.clear();
		if (items != null) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				Saleable curr = (Saleable) iter.next();
				boolean approved = true;
				if (!curr.isActive() && activeOnly) {
					approved = false;
				}
				if (approved) {
					visibleItems.add(curr);
				}
			}
		}
		rows = visibleItems.toArray();
		Arrays.sort(rows);
		fireTableDataChanged();
	}

	@Override
	public int getCellDataType(int row, int column) {
		int dataType = 0;
		switch (column) {
			case (packColumn):
				dataType = 1008;
				break;
			case (priceColumn):
				dataType = 1001;
				break;
			case (quantityColumn):
				dataType = 1025;
				break;
		}
		return dataType;
	}

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		Class clazz;
		switch (columnIndex) {
			case (priceColumn):
				clazz = BigDecimal.class;
				break;
			case (quantityColumn):
				clazz = Long.class;
				break;
			default:
				clazz = super.getColumnClass(columnIndex);
				break;
		}
		return clazz;
	}

}
