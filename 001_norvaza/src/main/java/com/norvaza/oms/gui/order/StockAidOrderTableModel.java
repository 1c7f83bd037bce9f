package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for stock aid orders.
 */
public class StockAidOrderTableModel extends RemovableRowTableModel implements PropertyChangeListener {

	/** Indicates the Model column */
	public static final int MODEL_COLUMN = 0;

	/** Indicates the Quantity column */
	public static final int QUANTITY_COLUMN = 1;

	/** Indicates the Battery Size column */
	public static final int BATTERY_SIZE_COLUMN = 2;

	/** Indicates the Cost column */
	public static final int COST_COLUMN = 3;

	/** Indicates the Subtotal column */
	public static final int SUBTOTAL_COLUMN = 4;

	/** Indicates the Color column */
	public static final int COLOR_COLUMN = 5;

	/** Indicates the Notes column */
	public static final int NOTES_COLUMN = 6;

	private Vector columnNames;

	private StockAidOrder newOrder;

	private Collection orders;

	private Collection stockAids;

	/**
	 * Snapshot of orders taken by refreshOrders, or null when there are none. Row layout: order
	 * rows 0..n-1, then the new-order row at n, then the totals row at n+1 when showTotalRow is
	 * set.
	 */
	private Object[] displayedOrders;

	private ResourceBundle bundle;

	private GlobalSettings settings;

	private boolean editable;

	private boolean showTotalRow;

	private PropertyChangeSupport changeSupport;

	public static final String PROPERTY_STOCK_AID_ORDER = "stockAidOrder";

	public StockAidOrderTableModel(ResourceBundle guiLabels, boolean editable) {
		changeSupport = new PropertyChangeSupport(this);
		settings = OMSClient.getGlobalSettings();
		bundle = guiLabels;
		this.editable = editable;
		// Fixed at construction from the current user's privilege; it decides whether the extra
		// totals row exists at all.
		showTotalRow = OMSClient.getGuiController().getCurrentUser().hasPrivilege(32L);
		orders = new ArrayList();
		stockAids = new ArrayList();
		columnNames = new Vector();

		columnNames.add(bundle.getString("MODEL_COLUMN_LABEL"));
		columnNames.add(bundle.getString("QUANTITY_COLUMN_LABEL"));
		columnNames.add(bundle.getString("BATTERY_SIZE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("COST_COLUMN_LABEL"));
		columnNames.add(bundle.getString("SUBTOTAL_COLUMN_LABEL"));
		columnNames.add(bundle.getString("COLOR_COLUMN_LABEL"));
		columnNames.add(bundle.getString("NOTES_COLUMN_LABEL"));

		// Only the column names are used from here; row data comes from displayedOrders through
		// the overridden getRowCount and getValueAt.
		setDataVector((Object[][]) null, columnNames.toArray());
		// The model listens to itself, so every property event it fires, including
		// PROPERTY_STOCK_AID_ORDER, runs refreshOrders and rebuilds displayedOrders.
		this.addPropertyChangeListener(this);
		refreshOrders();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * The old value is null and the new value is this, so the event always fires and the model's
	 * own listener refreshes the snapshot.
	 */
	public void firePropertyChange() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		changeSupport.firePropertyChange("", null, this);
	}

	/**
	 * Extends superclass method to return the number of rows for the OMSTable.
	 * 
	 * @return number of rows.
	 */
	public int getRowCount() {
		// Example: 3 orders with the totals row gives 5 rows (0-2 orders, 3 new-order row, 4
		// totals). With no orders there is one row, the new-order row, and no totals row.
		int rows = 1;
		if (displayedOrders != null) {
			if (showTotalRow) {
				rows = displayedOrders.length + 2;
			} else {
				rows = displayedOrders.length + 1;
			}
		}
		return rows;
	}

	/*
	 * Gets attributes of StockAidOrder objects for display in the OMSTable.
	 */
	public Object getValueAt(int row, int col) {
		Object result = null;
		// rows per order
		if (displayedOrders != null && row < displayedOrders.length) {
			StockAidOrder order = (StockAidOrder) displayedOrders[row];
			HearingAidModel model = settings.getModel(order.getModelId()
					.getModelId());
			switch (col) {
			case MODEL_COLUMN:
				result = model.getName();
				break;
			case QUANTITY_COLUMN:
				// A stored quantity of 0 is shown as 1.
				result = (order.getQuantity() == 0 ? 1 : order.getQuantity());
				break;
			case BATTERY_SIZE_COLUMN:
				// Battery size, colour and notes are read from the first stock aid only;
				// setValueAt writes them to every aid so the first one stands for all.
				if (order.getStockAids().size() > 0) {
					result = settings.getBatterySize(
							((StockAid) order.getStockAids().toArray()[0])
									.getBatterySizeId()).getName();
				}
				break;
			case COST_COLUMN:
				result = order.getVendorPrice();
				break;
			case SUBTOTAL_COLUMN:
				result = order.calculateSubtotal();
				break;			
			case COLOR_COLUMN:
				if (order.getStockAids().size() > 0) {
					result = ((StockAid) order.getStockAids().toArray()[0]).getColor();
				}
				break;
			case NOTES_COLUMN:
				if (order.getStockAids().size() > 0) {
					result = ((StockAid) order.getStockAids().toArray()[0]).getNotes();
				}
				break;
			}
			// totals row
		} else if (displayedOrders != null && row == displayedOrders.length + 1
				&& showTotalRow) {
			// Totals row at index length + 1, one past the new-order row; only the Model and Cost
			// cells have values, Cost holding the sum of subtotals.
			switch (col) {
			case MODEL_COLUMN:
				result = bundle.getString("TOTAL_HEARING_AIDS_LABEL");
				break;
			case COST_COLUMN:
				result = calculateTotal();
				break;
			}
		}

		return result;
	}

	public StockAidOrder getStockAidOrder(int row) {
		// Null for the new-order row, the totals row, or when there are no orders.
		StockAidOrder result = null;
		// rows per order
		if (displayedOrders != null && row < displayedOrders.length) {
			result = (StockAidOrder) displayedOrders[row];
		}
		return result;
	}

	// Calculate the total cost of all orders for display in the last row
	private BigDecimal calculateTotal() {
		// Zero when no orders are shown.
		BigDecimal result = BigDecimal.ZERO;
		if (displayedOrders != null) {
			for (int i = 0; i < displayedOrders.length; i++) {
				result = result
						.add(((StockAidOrder) displayedOrders[i])
								.calculateSubtotal());
			}
		}		
		return result;
	}

	public boolean isCellEditable(int row, int col) {
		boolean result = false;
		// Example: 3 orders gives a limit of 3, so only order rows can be edited, never the
		// new-order or totals row. With no orders the limit is 0 or -1 and nothing is editable.
		int dataRowLimit = showTotalRow ? getRowCount() - 2 : getRowCount() - 1;		
		if (editable && col != SUBTOTAL_COLUMN && row < dataRowLimit) {
			result = true;
		}
		return result;
	}

	/**
	 * Responds to a click on the new order row (or a forced add) by letting the
	 * user pick a non-custom model of the manufacturer and adding a stock aid
	 * order for it.
	 * 
	 * @param mfrId -
	 *            the manufacturer whose models are offered
	 * @param row -
	 *            the row clicked
	 * @param col -
	 *            the column
	 * @param forceAdd -
	 *            opens the selection regardless of the clicked cell
	 */
	public void addStockAidOrder(ManufacturerID mfrId, int row, int col,
			boolean forceAdd) {
		// Replaced on every call, even when no dialog is shown and nothing is added.
		newOrder = new StockAidOrder();
		int newRowIndex = getNewRowIndex();

		// Create and add a new order when the New Order row is clicked
		if ((editable
				&& col == MODEL_COLUMN
				&& ((displayedOrders != null && row == newRowIndex) || (displayedOrders == null && row == newRowIndex))) || forceAdd) {

			// Get list of non-custom HearingAidModels by Manufacturer
			ArrayList models = new ArrayList();

			for (HearingAidModel model : (Collection<HearingAidModel>) OMSClient.getGlobalSettings()
					.getHearingAidModels()) {
				if (model.getManufacturerId() == mfrId.getId()
						&& model.isActive()
						&& (!model.getStyle().isCustom())) {
					models.add(model);
				}
			}

			// Present the model selection dialog
			ListSelectionDialog listDialog = new ListSelectionDialog(
					GUIUtil.getOMSParentFrame(), bundle
							.getString("ORDER_STOCK_ITEM_DIALOG_TITLE"), true,
					models, true, null, true, bundle);
			listDialog.addWindowListenerToBringDialogToFront();
			listDialog.setVisible(true);
			// A null result means nothing was chosen; nothing is added, but both events below
			// still fire.
			if (ListSelectionDialog.getResult() != null) {
				HearingAidModel model = ((HearingAidModel) ListSelectionDialog
						.getResult());
				// Every new order starts with quantity 1, the model's vendor price and exactly one
				// stock aid. The Quantity edit copies from that first aid, so an order needs at
				// least one.
				newOrder.setModelId(new HearingAidModelID(model.getModelId()));
				newOrder.setQuantity(1);
				newOrder.setVendorPrice(model.getVendorPrice());
				StockAid stockAid = new StockAid();
				stockAid.setModelID(new HearingAidModelID(model.getModelId()));
				Collection stockAidList = new ArrayList();
				stockAidList.add(stockAid);
				newOrder.setStockAids(stockAidList);
				orders.add(newOrder);
			}
		} 
		fireTableDataChanged();
		// The self-registered listener rebuilds displayedOrders on this event, so the new row
		// appears.
		changeSupport.firePropertyChange(PROPERTY_STOCK_AID_ORDER, null, orders);
		
	}
	
	// Get index of row to add a new order
	private int getNewRowIndex() {
		// Works out to displayedOrders.length when orders exist, otherwise 0.
		int result;
		if (displayedOrders == null) {
			result = getRowCount() - 1;
		}else if (displayedOrders != null && showTotalRow) {
			result = getRowCount() - 2;
		} else {
			result = getRowCount() - 1;
		}
		return result;
	}

	/*
	 * Sets the value of the table model given a value and a cell location.
	 * Required by the superclass.
	 */
	public void setValueAt(Object newValue, int row, int col) {
		// Null values are ignored and no events fire.
		if (newValue != null) {
			switch (col) {
			case QUANTITY_COLUMN:
				// The stockAids field is only a scratch buffer, so it is cleared before each
				// rebuild.
				stockAids.clear();
				StockAidOrder order = getStockAidOrder(row);
				order.setQuantity((Integer) newValue);
				
				// Builds quantity copies of the first aid. Example: quantity 3 gives three
				// aids matching the old first aid; quantity 0 keeps one aid.
				for (int q=0; q < Math.max(1, order.getQuantity()); q++) {
					StockAid stockAid = new StockAid();
					stockAid.setModelID(((StockAid) order.getStockAids().toArray()[0]).getModelID());
					stockAid.setBatterySizeId(((StockAid) order.getStockAids().toArray()[0]).getBatterySizeId());
					stockAid.setColor(((StockAid) order.getStockAids().toArray()[0]).getColor());
					stockAid.setNotes(((StockAid) order.getStockAids().toArray()[0]).getNotes());
					stockAids.add(stockAid);
				}
				
				// The order's own collection is refilled in place, only after all copies were made
				// from its first element.
				order.getStockAids().clear();
				order.getStockAids().addAll(stockAids);
			break;
			case BATTERY_SIZE_COLUMN:
						// Applied to every aid so the first-aid reads in getValueAt stay
						// representative.
						for(StockAid stockAid : (Collection<StockAid>) getStockAidOrder(row).getStockAids()) {
							stockAid.setBatterySizeId((Integer) newValue);
						}
				break;
			case COST_COLUMN:
				getStockAidOrder(row).setVendorPrice((BigDecimal) newValue);
				break;
			case COLOR_COLUMN:
					for(StockAid stockAid : (Collection<StockAid>) getStockAidOrder(row).getStockAids()) {
						stockAid.setColor(newValue.toString());
					}
				break;
			case NOTES_COLUMN:
					for(StockAid stockAid : (Collection<StockAid>) getStockAidOrder(row).getStockAids()) {
						stockAid.setNotes(newValue.toString());
					}
				break;
			}
			fireTableDataChanged();
			changeSupport.firePropertyChange(PROPERTY_STOCK_AID_ORDER, null, orders);
		}
	}
	
	public void refreshOrders() {
		if (!orders.isEmpty()) {
			// Later changes to orders are not visible until the next refresh; an empty collection
			// maps to null, which means no order rows.
			displayedOrders = orders.toArray();
		} else {
			displayedOrders = null;
		}
		fireTableDataChanged();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshOrders();
	}

	/*
	 * Required by superclass.
	 */
	public int getCellDataType(int row, int col) {
		// The codes are interpreted by the superclass; Model and any unlisted column fall back to
		// 1004.
		int type = 1004;
		switch (col) {
		case MODEL_COLUMN:
			break;
		case QUANTITY_COLUMN:
			type = 1003;
			break;
		case BATTERY_SIZE_COLUMN:
			type = 1004;
			break;
		case COST_COLUMN:
			type = 1001;
			break;
		case SUBTOTAL_COLUMN:
			type = 1001;
			break;
		case COLOR_COLUMN:
			type = 0;
			break;
		case NOTES_COLUMN:
			type = 0;
			break;
		}
		return type;
	}

	/*
	 * Required by superclass.
	 */
	public boolean isEmphasized(int row, int col) {
		boolean result = false;
		// Marks the totals row. Nothing is marked when no order is shown.
		if (displayedOrders != null && row == displayedOrders.length + 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Limits the Cost column to a maximum of 8 characters.
	 */
	public int getDataLength(int row, int col) {
		// Other columns return 0.
		int result = 0;
		switch (col) {
		case COST_COLUMN:
			result = 8;
			break;
		}
		return result;
	}

	/**
	 * Required by superclass. Implemented for the Notes and Color columns.
	 */
	public String getValidChars(int row, int col) {
		String validChars = null;
		switch (col) {
		case COLOR_COLUMN:
		case NOTES_COLUMN:
			validChars = bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
			break;
		}
		return validChars;
	}

	/**
	 * Allows single click to edit
	 */
	public int getClickCountToEdit() {
		return 1;
	}

	public void setOrders(Collection orders) {
		// The collection passed in is kept, so later adds and removals act on it directly.
		this.orders = orders;
		refreshOrders();
	}
	
	public Object[] getDisplayedOrders() {
		return displayedOrders;
	}	

	/**
	 * All indices resolve against the same snapshot, since displayedOrders is rebuilt only after
	 * the loop. Rows past the orders (new-order, totals) are skipped.
	 */
	public void removeRows(int[] row) {
		// iterate through the selected rows
		for (int i = 0; i < row.length; i++) {
			// if the current row is a displayed order
			if (row[i] < displayedOrders.length) {
				Object object = displayedOrders[row[i]];
				orders.remove(object);
			} 
		}
		// This refreshes the snapshot through the self-listener; the next event passes the updated
		// orders to outside listeners.
		firePropertyChange();
		changeSupport.firePropertyChange(PROPERTY_STOCK_AID_ORDER, null, orders);
	}

	@Override
	public boolean isRowRemovable(int row) {
		// Only order rows can be removed, never the new-order or totals row.
		boolean result = false;
		if (displayedOrders != null && row < displayedOrders.length			
		) {
			result = true;
		}
		return result;
	}

	@Override
	public void removeClickedRow(int row) {
		if (isRowRemovable(row)) {
			removeRows(new int[] { row });
		}
	}

}
