package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import javax.swing.JOptionPane;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the stock hearing aids received against a manufacturer
 * bill. Besides one row per stock aid it shows a row per bill tax and a total
 * row.
 */
public class StockAidTableModel extends RemovableRowTableModel implements PropertyChangeListener {
    /**
     * Column indexes must match the order of names added in the constructor and the case labels in
     * getValueAt.
     */
    public static final int MODEL_COLUMN = 0;
    public static final int SIDE_COLUMN = 1;
    public static final int SERIAL_NUMBER_COLUMN = 2;
    public static final int BATTERY_SIZE_COLUMN = 3;
    public static final int COST_COLUMN = 4;
    public static final int TAX_CODE_COLUMN = 5;
    public static final int RETURN_DATE_COLUMN = 6;
    public static final int COLOR_COLUMN = 7;
    public static final int NOTES_COLUMN = 8;
    public static final int NOT_FOR_RESALE_COLUMN = 9;

    private Vector columnNames; // table column names

    protected Collection stockAids;
    /**
     * Snapshot of stockAids taken by refreshStockAids. Table rows index this array, not the
     * collection. It is null while the collection is empty.
     */
    protected Object[] stockAidArray;

    protected StockAid newAid;

    // this is used to calculate the running subtotal and tax amounts
    protected ManufacturerBill manufacturerBill;
    // whether the table is read-only
    private boolean readOnly;
    // the reource bundle we'll use for localization
    private ResourceBundle bundle;

    protected GlobalSettings settings;

    // formatter for dates
    private SimpleDateFormat dateFormat;
    protected Calendar calendar;
    public static final String STOCK_AID_PROPERTY = "stockAid";

    /**
     * The support delegate for property change support.
     */
    protected PropertyChangeSupport changeSupport;

    /**
     * Constructs a table model for the stock aid table.
     *
     * @param bundle
     *            the resource bundle object
     * @param manufacturerBill
     *            the bill used to calculate taxes and totals
     * @param readOnly
     *            whether or not the table can be edited
     */
    public StockAidTableModel(ResourceBundle bundle, ManufacturerBill manufacturerBill, boolean readOnly) {
        // Created first because addListener, called later in the constructor, registers on it.
        this.changeSupport = new PropertyChangeSupport(this);
        settings = OMSClient.getGlobalSettings();
        stockAids = new ArrayList();

        this.manufacturerBill = manufacturerBill;
        this.bundle = bundle;
        this.readOnly = readOnly;
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("MODEL_COLUMN_LABEL")); // column
                                                                     // 0
        columnNames.add(this.bundle.getString("SIDE_COLUMN_LABEL")); // column
                                                                    // 1
        columnNames.add(this.bundle.getString("ORDER_SERIAL_COLUMN_LABEL")); // column
                                                                            // 2
        columnNames.add(this.bundle.getString("BATTERY_SIZE_COLUMN_LABEL")); // column
                                                                            // 3
        columnNames.add(this.bundle.getString("COST_COLUMN_LABEL")); // column
                                                                    // 4
        columnNames.add(this.bundle.getString("TAX_CODE_COLUMN_LABEL")); // column
                                                                        // 5
        columnNames.add(this.bundle.getString("RETURN_DATE_COLUMN_LABEL")); // column
                                                                           // 6
        columnNames.add(this.bundle.getString("COLOR_COLUMN_LABEL")); // column
                                                                     // 7
        columnNames.add(this.bundle.getString("NOTES_COLUMN_LABEL")); // column
                                                                     // 8
        columnNames.add(this.bundle.getString("NOT_FOR_RESALE_COLUMN_LABEL")); // column
                                                                              // 9

        setDataVector(null, columnNames.toArray());

        dateFormat = new SimpleDateFormat(this.bundle.getString("DST_DATE_FORMAT"));
        // Non-lenient parsing rejects out-of-range fields, such as a thirteenth month, instead of
        // rolling them over.
        dateFormat.setLenient(false);
        // Without a clinic time zone, the formatter keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        calendar = new GregorianCalendar();
        // The calendar shares the formatter's zone, so computed and parsed return dates use the
        // same zone.
        calendar.setTimeZone(dateFormat.getTimeZone());
        // The model listens to itself, so every stock aid event rebuilds stockAidArray and the
        // bill item lines.
        addListener(this);
        // update the stock aid rows and the bill item lines
        refreshStockAids();

    }

    /**
     * Add a PropertyChangeListener to the listener list. The listener is
     * notified of changes to the stock aids of this model.
     *
     * @param listener
     *            the PropertyChangeListener to be added
     */
    public void addListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a PropertyChangeListener from the listener list. This removes a
     * PropertyChangeListener that was registered for all properties of this
     * class.
     *
     * @param listener
     *            the PropertyChangeListener to be removed
     */
    public void removeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Fires with an empty property name, which reaches listeners registered for all properties,
     * including this model.
     */
    public void firePropertyChanged() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.firePropertyChange("", null, this);
    }

    /**
     * Returns the total number of rows in this model. This amount includes the
     * stock aid, tax and total rows.
     *
     * @return the total number of rows in this model,
     */
    public int getRowCount() {
        // With a bill, the layout is aid rows, one blank row, the tax rows, then the total row.
        // For example, 3 aids and 2 taxes give 3 + 2 + 2 = 7 rows. Without a bill, only the blank
        // row follows the aids. With no aids there is just the blank row.
        int count = 0;
        if (stockAidArray != null) {
            if (manufacturerBill != null) {
                count = stockAidArray.length + manufacturerBill.getBillTaxesItems(settings).size() + 2;
            } else {
                count = stockAidArray.length + 1;
            }
        } else {
            count = 1;
        }
        return count;
    }

    public boolean hasLongSerialNumber() {
        boolean hasLongSerial = false;
        if (stockAidArray != null) {
            // Stops at the first serial number longer than 20 characters.
            for (int i = 0; i < stockAidArray.length && !hasLongSerial; i++) {
                String value = (String) getValueAt(i, SERIAL_NUMBER_COLUMN);
                if (value != null && value.length() > 20) {
                    hasLongSerial = true;
                }
            }
        }
        return hasLongSerial;
    }

    /**
     * Returns the value that will be used to display the corresponding row and
     * column.
     *
     * @param row
     *            the row whose value is to be queried.
     * @param column
     *            the column whose value is to be queried.
     * @return Object.
     */
    public Object getValueAt(int row, int column) {
        Object value = null;

        // Can use these values for calculations as well as here.
        if (stockAidArray != null && row < stockAidArray.length) {
            StockAid stockAid = (StockAid) stockAidArray[row];
            HearingAidModel model = settings.getModel(stockAid.getModelID().getModelId());
            switch (column) {
            case 0:
                value = model.getName();
                break;
            case 1:
                // The side value selects a bundle key such as SIDE_ followed by the number. A null
                // side shows as empty text.
                value = (stockAid.getSide() != null) ? bundle.getString("SIDE_" + stockAid.getSide()) : "";
                break;
            case 2:
                value = stockAid.getSerialNumber();
                break;
            case 3:
                value = settings.getBatterySize(stockAid.getBatterySizeId()).getName();
                break;
            case 4:
                value = stockAid.getMfrInvoiceAmount();
                break;
            case 5:
                // A tax code of 0 means none is set, so the default from settings is shown
                // instead.
                value = (stockAid.getVendorTaxCode() != 0) ? stockAid.getVendorTaxCode() : stockAid.setDefaultTaxCode(settings);
                break;
            case 6:
                if (stockAid.getReturnDate() != null) {
                    // Display uses AID_ORDER_DATE_FORMAT. Editing parses with the DST_DATE_FORMAT
                    // formatter instead.
                    SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
                    value = simpleDateFormat.format(stockAid.getReturnDate());
                }
                break;
            case 7:
                value = stockAid.getColor();
                break;
            case 8:
                value = stockAid.getNotes();
                break;
            case 9:
                value = stockAid.isNotForResale();
                break;
            }

        } else if (manufacturerBill != null && stockAidArray != null) {
            int taxCount =
                    (manufacturerBill.getBillTaxesItems(settings) != null)
                            ? manufacturerBill.getBillTaxesItems(settings).size() : 0;
            // With 3 aids and 2 taxes, the taxes are rows 4 and 5, and the total is row 6.
            int totalDueRowIndex = stockAidArray.length + taxCount + 1;
            int firstTaxRow = stockAidArray.length + 1;

            if (row == totalDueRowIndex) {
                switch (column) {
                case 0:
                    value = bundle.getString("TOTAL_HEARING_AIDS_LABEL");
                    break;
                case 4:
                    value = manufacturerBill.calculateTotalItems(settings);
                    break;
                }

            } else if (row >= firstTaxRow && row < totalDueRowIndex) {
                Tax tax = null;
                if (!manufacturerBill.getBillTaxesItems(settings).isEmpty()) {
                    // The tax row maps to a position in getBillTaxesItems, so that collection must
                    // keep a stable iteration order.
                    tax = (Tax) manufacturerBill.getBillTaxesItems(settings).toArray()[row - firstTaxRow];
                    switch (column) {
                    case 0:
                        value = tax.getName();
                        break;
                    case 4:
                        value = manufacturerBill.calculateTaxTotalItems(settings, tax);
                        break;
                    }
                }

            }
        }
        return value;
    }

    /**
     * Returns null for blank, tax and total rows, and while there are no aids.
     */
    public StockAid getStockAid(int index) {
        StockAid stockAid = null;
        if (stockAidArray != null && index < stockAidArray.length) {
            stockAid = (StockAid) stockAidArray[index];
        }
        return stockAid;
    }

    private BigDecimal getTotalInvoiceAmount() {

        BigDecimal total = BigDecimal.ZERO;
        if (stockAidArray != null) {
            for (int i = 0; i < stockAidArray.length; i++) {
                StockAid stockAid = (StockAid) stockAidArray[i];
                total = total.add(stockAid.getMfrInvoiceAmount());
            }
        }

        return total;

    }

    /**
     * Returns true if the row and column pair is editable.
     *
     * @param row
     *            the row whose value is to be queried
     * @param column
     *            the column whose value is to be queried
     * @return boolean true if the row and column pair is editable, otherwise
     *         false
     */
    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        // Only stock aid rows are editable. The blank, tax and total rows never are.
        if (row < stockAids.size()) {
            editable = true;
        }
        return editable;
    }

    /**
     * If appropriate we launch the model dialog for the user, listing the
     * manufacturer's active non-custom models, and add the chosen quantity of
     * stock aids.
     *
     * @param row
     *            the row in the table that was clicked
     * @param column
     *            the column in the table that was clicked
     */
    public void addStockAidsFromModels(ManufacturerID manufacturerId, int row, int column, boolean forceDialog) {

        // && binds tighter than ||, so forceDialog opens the dialog from any cell. Otherwise, only
        // the model cell of the blank row after the last aid opens it.
        if ((column == MODEL_COLUMN) && (row == ((stockAidArray != null) ? stockAidArray.length : 0)) || forceDialog) {

            // collect all models with this same manufacturerID and active
            Collection models = OMSClient.getGlobalSettings().getHearingAidModels();
            ArrayList newModels = new ArrayList();

            for (Iterator it = models.iterator(); it.hasNext();) {
                HearingAidModel hearingAidModel = (HearingAidModel) it.next();
                if (hearingAidModel.getManufacturerId() == manufacturerId.getId() && hearingAidModel.isActive()
                        && !hearingAidModel.getStyle().isCustom()) {
                    newModels.add(hearingAidModel);
                }

            }
            StockItemDialog dialog = new StockItemDialog(GUIUtil.getOMSParentFrame(), true, newModels, null);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
            if (dialog.getSelectedModel() != null) {
                HearingAidModel model = (HearingAidModel) dialog.getSelectedModel();
                // Each of the chosen quantity gets its own StockAid. A quantity of 0 adds nothing.
                int quantity = (Integer) dialog.getQuantity();

                for (int i=0; i < quantity; i++){
                    newAid = new StockAid();

                    BigDecimal vendorPrice = model.getVendorPrice();
                    long vendorReturnPeriod = model.getVendorReturnPeriod();

                    // The return date is now plus the model's return period in days, in the clinic
                    // zone. For example, a 30-day period gives 30 days from today.
                    Date now = new Date();
                    calendar.setTime(now);
                    calendar.add(Calendar.DAY_OF_MONTH, (int) vendorReturnPeriod);

                    Date returnDate = calendar.getTime();
                    newAid.setReturnDate(returnDate);
                    newAid.setModelID(new HearingAidModelID(model.getModelId()));
                    newAid.setMfrInvoiceAmount(vendorPrice);
                    // A taxable vendor code is replaced by 'E' when an accounting system is
                    // present and getQBLocale equals the US country code.
                    if (settings.getTaxCode(model.getVendorTaxCode()).isTaxable()
                            && settings.hasAccountingSystem()
                            && settings.getQBLocale().equals(Locale.US.getCountry())) {
                        newAid.setVendorTaxCode("E".charAt(0));
                    } else {
                        newAid.setVendorTaxCode(model.getVendorTaxCode());
                    }

                    // Ids follow the collection size at insert time, so adding 3 to 2 existing
                    // aids gives ids 2, 3 and 4.
                    newAid.setId(stockAids.size());
                    stockAids.add(newAid);

                }

            }
        }
        // Runs even when the dialog was not shown or was cancelled, so the table always refreshes.
        refreshStockAids();
        fireTableDataChanged();
        changeSupport.firePropertyChange(STOCK_AID_PROPERTY, null, stockAids);
    }

    /**
     * Updates the stock aid at the given row with the edited value.
     *
     * @param value
     *            the value used to update with.
     * @param row
     *            the row of the value used to update with.
     * @param column
     *            the column of the value used to update with.
     */
    public void setValueAt(Object value, int row, int column) {
        // A null value changes nothing and fires no events.
        if (value != null) {
            StockAid stockAid = getStockAid(row);
            switch (column) {
            case MODEL_COLUMN:
                break;
            case SIDE_COLUMN:
                stockAid.setSide((Integer) value);
                break;
            case SERIAL_NUMBER_COLUMN:
                long manufacturerId =
                        OMSClient.getGlobalSettings().getModel(stockAid.getModelID().getModelId()).getManufacturerId();

                // The serial number is parsed with the model's manufacturer rules, then stored in
                // upper case.
                stockAid.setSerialNumber((OMSClient.parseSerialNumber((String) value, manufacturerId).toUpperCase()));
                break;
            case BATTERY_SIZE_COLUMN:

                // Battery size is copied to every aid of the same model from any row. With a bill,
                // getRowCount is at least the aid count plus 2, so this runs even for a single
                // aid.
                if (getRowCount() > 1) {

                    applyToSameModel(stockAid.getModelID().getModelId(), value, column);
                }
                stockAid.setBatterySizeId((Integer) value);
                break;
            case COST_COLUMN:
                stockAid.setMfrInvoiceAmount((BigDecimal) value);
                break;
            case TAX_CODE_COLUMN:
                TaxCode taxCode = (TaxCode) value;
                // Under the same conditions as new aids, a taxable code triggers a warning and is
                // stored as 'E'.
                if (taxCode.isTaxable() && settings.hasAccountingSystem()
                        && settings.getQBLocale().equals(Locale.US.getCountry())) {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                            bundle.getString("TAX_ON_BILL_WARNING_MESSAGE"), bundle.getString("ENTER_BILL_DIALOG_TITLE"),
                            JOptionPane.WARNING_MESSAGE);
                    stockAid.setVendorTaxCode("E".charAt(0));
                } else {
                    stockAid.setVendorTaxCode(taxCode.getTaxCode());
                }

                break;
            case RETURN_DATE_COLUMN:
                Date returnDate;

                try {
                    Date date = new Date();
                    // The cell date is formatted, the current hour and minute are appended, then
                    // it is parsed with DST_DATE_FORMAT. The parse only succeeds if that format
                    // accepts this combined text.
                    returnDate =
                            dateFormat.parse(new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"))
                                    .format(value).toString() + " " + date.getHours() + ":" + date.getMinutes());

                    // Rebuilt in the calendar so the stored date uses the calendar's time zone.
                    calendar.setTime(returnDate);
                    stockAid.setReturnDate(calendar.getTime());

                    // Only an edit in the first row spreads the value to other aids.
                    if (getRowCount() > 1 && row == 0) {
                        applyToSameModel(stockAid.getModelID().getModelId(), calendar.getTime(), column);
                    }
                } catch (ParseException e) {
                    // On a parse failure, the return date stays as it was, but the events below
                    // still fire.
                    System.out.println(e);
                }

                break;

            case COLOR_COLUMN:
                if (getRowCount() > 1 && row == 0) {
                    applyToSameModel(this.getStockAid(row).getModelID().getModelId(), value, column);
                }
                stockAid.setColor(value.toString());
                break;
            case NOTES_COLUMN:
                if (getRowCount() > 1 && row == 0) {
                    applyToSameModel(this.getStockAid(row).getModelID().getModelId(), value, column);
                }
                stockAid.setNotes(value.toString());
                break;
            case NOT_FOR_RESALE_COLUMN:
                StockAid currentStockAid = getStockAid(row);
                currentStockAid.setNotForResale((Boolean) value);
                break;
            default:
                break;
            }

            // The STOCK_AID_PROPERTY event also reaches this model, which rebuilds the array and
            // bill lines.
            fireTableDataChanged();
            changeSupport.firePropertyChange(STOCK_AID_PROPERTY, null, stockAids);
        }

    }

    /**
     * Visits every aid, including the edited one. Callers still set the edited aid themselves.
     */
    private void applyToSameModel(long modelId, Object value, int column) {

        for (int i = 0; i < stockAidArray.length; i++) {

            StockAid stockAid = (StockAid) stockAidArray[i];

            switch (column) {
            case BATTERY_SIZE_COLUMN:
                if (stockAid.getModelID().getModelId() == modelId) {
                    stockAid.setBatterySizeId((Integer) value);
                }
                break;
            case RETURN_DATE_COLUMN:

                if (stockAid.getModelID().getModelId() == modelId) {
                    stockAid.setReturnDate((Date) value);
                }

                break;
            case COLOR_COLUMN:
                if (stockAid.getModelID().getModelId() == modelId) {
                    stockAid.setColor(value.toString());
                }
                break;
            case NOTES_COLUMN:
                if (stockAid.getModelID().getModelId() == modelId) {
                    stockAid.setNotes(value.toString());
                }
                break;
            }

        }

    }

    /**
     * Update the ManufacturerBill with the latest data from the table.
     */
    public void refreshStockAids() {

        // The collection is copied to an array, so later table reads see a stable order until the
        // next refresh.
        if (!stockAids.isEmpty()) {
            stockAidArray = stockAids.toArray();

            List items = new ArrayList();
            if (manufacturerBill != null) {

                for (Object stockAidQueue : stockAidArray) {
                    StockAid stockAid = (StockAid) stockAidQueue;
                    ManufacturerBillItemLine newItem = new ManufacturerBillItemLine();
                    newItem.setAmount(stockAid.getMfrInvoiceAmount());
                    newItem.setTaxCode(stockAid.getVendorTaxCode());
                    items.add(newItem);
                }

                // update the bill item lines for calculations
                manufacturerBill.setBillItemLines(items);
            }
        } else {
            stockAidArray = null;

        }

        fireTableDataChanged();
    }

    /**
     * Listens for data changes and responds by refreshing the stock aids and
     * the manufacturerBill item lines.
     *
     * @param evt
     *            the event related to this change.
     */

    public void propertyChange(PropertyChangeEvent evt) {
        // Any event from this model's support rebuilds the array, whatever the property name.
        refreshStockAids();
    }

    /**
     * Returns the data type for the cell indicated by row and column.
     *
     * @param row
     *            the row to query.
     * @param column
     *            the column to query.
     * @return the data type for the cell indicated by row and column.
     */
    public int getCellDataType(int row, int column) {
        // Columns not listed below get type 1004.
        int type = 1004;

        switch (column) {
        case SIDE_COLUMN:
            type = 1077;
            break;
        case COST_COLUMN:
            type = 1001;
            break;
        case TAX_CODE_COLUMN:
            type = 1028;
            break;
        case NOT_FOR_RESALE_COLUMN:
            type = 1006;
            break;
        case SERIAL_NUMBER_COLUMN:
        case COLOR_COLUMN:
        case NOTES_COLUMN:
            type = 0;
            break;
        }
        return type;
    }

    /**
     * Returns true if the data at row, column is "emphasized."
     *
     * @param row
     *            the row to query emphasis for.
     * @param column
     *            the column to query emphasis for.
     * @return true if the data at row, column is "emphasized."
     */
    public boolean isEmphasized(int row, int column) {
        boolean emphasize = false;

        if (stockAidArray != null && row == stockAidArray.length + 1)
            emphasize = true;

        return emphasize;
    }

    /**
     * Returns max data length.
     *
     * @param row
     *            the row to query length for.
     * @param column
     *            the column to query length for.
     * @return int max data length (0 equals unlimited).
     */
    public int getDataLength(int row, int column) {
        // Only the cost column is limited to 8 characters. 0 means unlimited.
        int length = 0;

        switch (column) {
        case COST_COLUMN:
            length = 8;
            break;
        }
        return length;
    }

    /**
     * Returns an input mask used for certain special data types.
     *
     * @param row
     *            the row to query mask for.
     * @param column
     *            the column to query mask for.
     * @return String mask used for certain special data types.
     */
    public String getFormatMask(int row, int column) {
        String mask = null;

        if (column == RETURN_DATE_COLUMN)
            mask = bundle.getString("DATE_FORMAT_MASK");

        return mask;
    }

    /**
     * Returns a String that contains all of the valid characters for the row,
     * column.
     *
     * @param row
     *            which row to get default value list for.
     * @param column
     *            which column to get default value list for.
     * @return default value list for the row/column.
     */
    public String getValidChars(int row, int column) {
        String chars = null;

        switch (column) {
         case SERIAL_NUMBER_COLUMN:
            chars = bundle.getString("SERIAL_NO_VALID_CHARS");
            break;
        case COLOR_COLUMN:
            chars = bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
            break;
        case NOTES_COLUMN:
            chars = bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
            break;
        }

        return chars;
    }

    /**
     * Specifies the number of mouse clicks on a cell to begin editing.
     *
     * @return int number of clicks required to begin editing.
     */
    public int getClickCountToEdit() {
        return 1;
    }

    public void setStockAids(Collection stockAids) {
        // The collection is kept by reference, so later adds and removes change the caller's
        // collection too.
        this.stockAids = stockAids;
        refreshStockAids();
        changeSupport.firePropertyChange(STOCK_AID_PROPERTY, null, stockAids);

    }

    public Collection getStockAids() {
        return stockAids;
    }

    public Object[] getStockAidArray() {
        return stockAidArray;
    }

    public void removeStockAids(int[] rows) {

        // Row indexes refer to the snapshot array, which is only rebuilt after the loop. Several
        // rows can therefore be removed without indexes shifting.
        for (int i = 0; i < rows.length; i++) {
            // Blank, tax and total row indexes are skipped.
            if (rows[i] < stockAidArray.length) {
                StockAid stockAid = (StockAid) stockAidArray[rows[i]];
                stockAid.setId(rows[i]);
                stockAids.remove(stockAid);
            }
        }
        // Fires to this model's own listener, which refreshes stockAidArray before the
        // STOCK_AID_PROPERTY event goes out.
        firePropertyChanged();
        changeSupport.firePropertyChange(STOCK_AID_PROPERTY, null, stockAids);
    }

    /**
     * Tests whether the specified row should be removable.
     *
     * @param row
     *            the zero-indexed row number
     * @return a <code>boolean</code> value indicating whether a the row may be
     *         removed
     */
    public boolean isRowRemovable(int row) {
        // Only stock aid rows may be removed
        return stockAidArray != null && row < stockAidArray.length;
    }

    /**
     * Removes a row from the model's data structure if it is removable.
     *
     * @param row
     *            the clicked row number
     */
    public void removeClickedRow(int row) {
        // Clicks on the blank, tax or total rows are ignored.
        if (isRowRemovable(row)) {
            // Remove only the clicked rows
            removeStockAids(new int[] { row });
        }
    }

}
