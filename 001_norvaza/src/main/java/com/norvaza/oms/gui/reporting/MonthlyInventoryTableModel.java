package com.norvaza.oms.gui.reporting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.inventory.MonthlyInventoryItem;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the monthly inventory table.
 */
public class MonthlyInventoryTableModel extends TypedTableModel {

    /**
     * Column indices
     */
    public static final int LOCATION_COLUMN = 0;
    /**
     * Each index is one more than the previous, so the columns run 0 to 11 in this order.
     * COLUMN_WIDTHS, the labels added in the constructor and these constants must all change
     * together.
     */
    public static final int ORDER_DATE_COLUMN = LOCATION_COLUMN + 1;
    public static final int ORDER_NUMBER_COLUMN = ORDER_DATE_COLUMN + 1;
    public static final int MANUFACTURER_COLUMN = ORDER_NUMBER_COLUMN + 1;
    public static final int MODEL_COLUMN = MANUFACTURER_COLUMN + 1;
    public static final int SERIAL_NUMBER_COLUMN = MODEL_COLUMN + 1;
    public static final int COLOR_COLUMN = SERIAL_NUMBER_COLUMN + 1;
    public static final int NOTES_COLUMN = COLOR_COLUMN + 1;
    public static final int CLIENT_COLUMN = NOTES_COLUMN + 1;
    public static final int STATUS_COLUMN = CLIENT_COLUMN + 1;
    public static final int STATUS_DATE_COLUMN = STATUS_COLUMN + 1;
    public static final int CLINIC_VALIDATED_COLUMN = STATUS_DATE_COLUMN + 1;

    /**
     * Column widths.
     * Note: Must be in the same order as the table columns.
     */
    protected static int[] COLUMN_WIDTHS = new int[] {
            75,     // LOCATION_COLUMN
            75,     // ORDER_DATE_COLUMN
            75,     // ORDER_NUMBER_COLUMN
            100,    // MANUFACTURER_COLUMN
            75,     // MODEL_COLUMN
            75,     // SERIAL_NUMBER_COLUMN
            75,     // COLOR_COLUMN
            100,    // NOTES_COLUMN
            125,    // CLIENT_COLUMN
            100,    // STATUS_COLUMN
            75,     // STATUS_DATE_COLUMN
            100     // CLINIC_VALIDATED_COLUMN
    };

    /** Column labels */
    protected Vector columnLabels;

    /** Items attached to this model */
    protected Collection<MonthlyInventoryItem> items;
    /** Array of items, in the same order as they appear in the table */
    protected Object[] rows;

    /** Global settings */
	protected GlobalSettings settings = OMSClient.getGlobalSettings();
    /** Label bundle */
	protected ResourceBundle bundle = OMSClient.loadLabels();

    /** Reference time */
    protected long referenceTime;

    /** Whether or not the validation is editable */
    protected boolean validationEditable;

    /** Date formatter used for order dates */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));



    /**
     * Constructor for the table model.
     */
    public MonthlyInventoryTableModel() {
        super();

        // Validation editing is on by default. setValidationEditable(false) makes the clinic
        // validated column read-only.
        this.validationEditable = true;
        
        this.columnLabels = new Vector();
        this.columnLabels.add(bundle.getString("LOCATION_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("ORDER_DATE_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("ORDER_NUMBER_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("MODEL_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("COLOR_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("NOTES_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("CLIENT_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("STATUS_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("STATUS_DATE_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("CLINIC_VALIDATED_COLUMN_LABEL"));
        // A null data array sets only the twelve column headers. The table has zero rows until
        // items are supplied.
        setDataVector((Object[][])null, this.columnLabels.toArray());
    }

    /**
     * Refresh the table model (clear and reload).
     */
    protected void refresh() {
        // With null items, the old rows snapshot is kept and no change event fires.
        if (this.items != null) {
            // rows is a snapshot taken here. Later changes to the collection show only after
            // another refresh.
            this.rows = this.items.toArray();
            fireTableDataChanged();
        }
    }

    /**
     * Set items
     *
     * @param items     Items
     */
    public void setItems(Collection items) {
        // Elements are cast to MonthlyInventoryItem only when read, so items of any other type
        // fail with ClassCastException at display time.
        this.items = items;
        refresh();
    }

    /**
     * Set items along with associated reference time
     *
     * @param items 	Items 
     * @param refTime	Reference time
     */
    public void setItemsAndTime(Collection items, long refTime) {
        // Unlike setItems, this fires a data change even for null items. The row count then drops
        // to 0, although the old rows array is kept.
        this.items = items;
        this.referenceTime = refTime;
        if (this.items != null) {
            this.rows = this.items.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Get the items attached to this table model.
     *
     * @return      Collection of items
     */
    public Collection<MonthlyInventoryItem> getItems() {
        // Built from the rows snapshot in table order, not from the attached collection. The
        // result is empty, never null, when nothing is loaded.
        Collection array = new ArrayList();
        if (this.rows != null) {
            for (Object o : this.rows) {
                array.add((MonthlyInventoryItem) o);
            }
        }
        return array;
    }

    /**
     * Get the item for a give row.
     *
     * @param row       Row to retrieve
     * @return          Item
     */
    public MonthlyInventoryItem getItem(int row) {
        MonthlyInventoryItem item = null;
        if (this.items != null && row >= 0 && row < this.rows.length) {
            item = (MonthlyInventoryItem) this.rows[row];
        }
        return item;
    }

    @Override
    public int getRowCount() {
        // The row count depends on items being non-null, not on rows, so a null collection empties
        // the table.
        return (items != null) ? rows.length : 0;
    }

	/**
     * Gets the data to be displayed in the table, at the given row and column.
     */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
        // Every cell reads as null until a non-empty collection is loaded.
        if (this.rows != null && this.items.size() > 0) {
            MonthlyInventoryItem item = (MonthlyInventoryItem) this.rows[rowIndex];
            // The model is looked up through global settings for every column, including columns
            // that don't use it.
            HearingAidModel model = settings.getModel(item.getModelId().getModelId());

            switch (columnIndex) {
                case MODEL_COLUMN:
                    value = model.getName();
                    break;
                case MANUFACTURER_COLUMN:
                    value = model.getManufacturer().getName();
                    break;
                case SERIAL_NUMBER_COLUMN:
                    value = item.getSerialNumber();
                    break;
                case ORDER_DATE_COLUMN:
                    // Order date is optional, and a missing one shows as an empty string.
                    value = (item.getOrderDate() == null) ? "" : dateFormat.format(item.getOrderDate());
                    break;
                case COLOR_COLUMN:
                	value = item.getColor();
                    break;
                case ORDER_NUMBER_COLUMN:
                    value = item.getOrderId();
                    break;
                case STATUS_COLUMN:
                    // Stock aids show the trip they were sent to, or a stock state label. Other
                    // aids use the plain aid state label. For example, state 3 reads the key
                    // "AID_STATE_3", so every state needs a matching bundle key.
                    if (item.getStockAidId() != null) {
                        if (item.getSentToTripId() != null) {
                            value = bundle.getString("SENT_TO_LABEL") + " " + settings.getTrip(item.getSentToTripId().longValue()).toString();
                        }
                        else {
                            value = bundle.getString("STOCK_AID_STATE_" + item.getState());
                        }
                    }
                    else {
                        value = bundle.getString("AID_STATE_" + item.getState());
                    }
                    break;
                case STATUS_DATE_COLUMN:
                    // Status time uses the same format pattern as the order date.
                    value = dateFormat.format(new Date(item.getStatusTime().getTime()));
                    break;
                case CLINIC_VALIDATED_COLUMN:
                    value = item.isClinicValidated();
                    break;
                case LOCATION_COLUMN:
                    value = settings.getTrip(item.getTripId()).toString();
                    break;
                case CLIENT_COLUMN:
                    // Items without a client show the trip name here, the same text as the
                    // location column.
                    if (item.getClientId() != null) {
                        value = item.getSurname() + ", " + item.getGivenName();
                    }
                    else {
                        value = settings.getTrip(item.getTripId()).toString();
                    }
                    break;
                case NOTES_COLUMN:
                	value = item.getNotes();
            }
		}
		return value;
	}
	
    /**
     * Returns true if all of the inventory items in this model have been marked as clinic validated.
     *
     * @return             True if all items have been marked as clinic validated
     */
    public boolean isAllClinicValidated() {
        // An empty model counts as all validated, because the loop never runs.
        boolean isAll = true;
        for (int i = 0; this.rows != null && i < this.rows.length; i++) {
            if (!((MonthlyInventoryItem) rows[i]).isClinicValidated()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
	 * Sets the data for a given cell (only matters for the clinic validated column).
     */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only the clinic validated column is written; values for other columns are dropped. A
		// null value changes nothing but still fires a data change.
		if (aValue != null) {
            MonthlyInventoryItem item = (MonthlyInventoryItem) rows[rowIndex];
            switch (columnIndex) {
                case CLINIC_VALIDATED_COLUMN:
                    // Any Boolean other than true clears the flag. A value that isn't a Boolean
                    // throws ClassCastException.
                    if (((Boolean) aValue).equals(new Boolean(true))) {
                        item.setClinicValidated(true);
                    }
                    else {
                        item.setClinicValidated(false);
                    }
                    break;
            }
		}
		// A full data change redraws every row after each checkbox toggle.
		fireTableDataChanged();
	}

    /**
     * Gets an item at the specified row
     */
    public Object getItemAt(int row) {
        Object item = null;
        if (this.items != null && row >= 0 && row < this.rows.length) {
            item = this.rows[row];
        }
        return item;
    }

    /**
     * Returns true if the validation is editable, false if the validation is not editable
     *
     * @return     Editable validation boolean
     */
    public boolean isValidationEditable() {
        return validationEditable;
    }

    /**
     * Set the validation to be editable or non-editable. If non-editable, then the table will not allow edits in the clinic validated column
     *
     * @param validationEditable    Boolean indicating whether or not the validation is editable
     */
    public void setValidationEditable(boolean validationEditable) {
        this.validationEditable = validationEditable;
    }

    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        switch(column) {
            // Clinic validated is the only editable column
            case CLINIC_VALIDATED_COLUMN:
                // All other columns are always read-only, whatever the flag says.
                editable = this.validationEditable;
                break;
        }
        return editable;
    }

    @Override
    public int getCellDataType(int row, int column) {
        int type = 0;
        switch(column) {
            case CLINIC_VALIDATED_COLUMN:
                // Data type code for boolean cells
                type = 1006;
                break;
        }
        return type;
    }

    @Override
    public int[] getColumnWidths() {
        // The shared static array itself is returned, so changing it alters widths for every
        // instance.
        return COLUMN_WIDTHS;
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }
}
