package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import javax.swing.JOptionPane;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Table model for Hearing Aids associated with a Manufacturer Invoice (Bill)
 */
public class ManufacturerBillTableModel extends RemovableRowTableModel implements PropertyChangeListener {
    /**
     * Column indexes. The per-column switches below rely on this order, and it must match the
     * order the labels are added in the constructor.
     */
    public final static int modelColumn = 0;
    public final static int serialNumberColumn = 1;
    public final static int costColumn = 2;
    public final static int taxCodeColumn = 3;
    public final static int colorColumn = 4;
    public final static int notesColumn = 5;
    private java.util.Vector columnNames;
    /**
     * Source collection. rows is a snapshot of it taken by updateBillLines, so changes to items
     * show only after that runs.
     */
    protected Collection items;
    // we populate obj array using items
    protected Object[] rows;
    protected ManufacturerBill bill;
    private ResourceBundle bundle;
    protected GlobalSettings settings;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    public static final String HEARING_AID_PROPERTY = "hearingAid";
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Create a new <code>ManufacturerBillTableModel</code>
     *
     * @param bundle Resource Bundle
     * @param bill hearing aid invoice (manufacturer bill)
     */
    public ManufacturerBillTableModel(ResourceBundle bundle, ManufacturerBill bill) {
        settings = OMSClient.getGlobalSettings();
        items = new ArrayList();
        this.bill = bill;
        this.bundle = bundle;
        columnNames = new java.util.Vector();
        columnNames.add(this.bundle.getString("MODEL_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("COST_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("TAX_CODE_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("COLOR_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("NOTES_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
        dateFormat = new SimpleDateFormat(this.bundle.getString("AID_ORDER_DATE_FORMAT"));
        // Strict parsing rejects out-of-range fields, such as a 13th month, instead of rolling
        // them over.
        dateFormat.setLenient(false);
        calendar = new GregorianCalendar();
        // Keeps the calendar in the formatter's time zone so that dates converted between them
        // agree.
        calendar.setTimeZone(dateFormat.getTimeZone());

        // The model listens to itself. Every property event it fires, including notifyChanged,
        // reruns updateBillLines, which refreshes rows from items and rebuilds the bill's item
        // lines.
        addChangeListener(this);
        // Builds the initial state. With the empty items list, rows stays null.
        updateBillLines();
    }

    /**
     * Adds a <code>PropertyChangeListener</code> to the table model.
     *
     * @param listener the <code>PropertyChangeListener</code> to be added
     */
    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a <code>PropertyChangeListener</code> from the table
     * model.
     *
     * @param listener the <code>PropertyChangeListener</code> to be removed
     */
    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Notifies registered listeners that the value of this component has changed.
     */
    public void notifyChanged() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        // An old value of null and a new value of this always differ, so the event is always
        // delivered.
        changeSupport.firePropertyChange("", null, this);
    }

    /**
     * Gets the count of HearingAid objects in this Bill + row for
     * "TOTAL HEARING AIDS ($123.00)" line +
     * rows with count of equal to list of taxes (if any)
     *
     * @return row count
     */
    public int getRowCount() {
        // With a bill the rows are laid out as item rows, one blank row, one row per bill tax,
        // then the total row last. For 3 items and 2 taxes: items 0-2, blank 3, taxes 4-5, total
        // 6, count 7.
        int count;
        if (rows != null) {
            if (bill != null) {
                // Add two rows every time for "TOTAL HEARING AIDS" + blank row.
                count = rows.length + bill.getBillTaxesItems(settings).size() + 2;
            } else {
                // Without a bill, only one blank row follows the items.
                count = rows.length + 1; // Add a single row
            }
        } else {
            // init line = 1st line for first hearing aid.
            count = 0 + 1;
        }
        return count;
    }

    /**
     * Gets column cells data type
     *
     * @param row row number (0 based)
     * @param column column number
     * @return cell data type flags
     */
    public int getCellDataType(int row, int column) {
        // Columns not listed keep the model column's type.
        int cellDataType = 1004;
        switch (column) {
            case modelColumn:
                cellDataType = 1004;
                break;
            case serialNumberColumn:
                cellDataType = 0;
                break;
            case costColumn:
                cellDataType = 1001;
                break;
            case taxCodeColumn:
                cellDataType = 1028;
                break;
            case colorColumn:
                cellDataType = 0;
                break;
            case notesColumn:
                cellDataType = 0;
                break;
        }
        return cellDataType;
    }

    /**
     * Returns whether the given cell is emphasized; only the
     * "TOTAL HEARING AIDS" row is.
     *
     * @param row row number (0 based)
     * @param column column number
     * @return <code>true</code> for the total row
     */
    public boolean isEmphasized(int row, int column) {
        boolean emphasized = false;
        // Must match the totalItemsRow arithmetic in getValueAt so that the total row is the one
        // emphasized; with 3 items and 2 taxes that is row 6.
        int billTaxesItemsSize = bill != null && bill.getBillTaxesItems(settings) != null ?
                bill.getBillTaxesItems(settings).size() : 0;
        if (row == (rows != null ? rows.length : 0) + billTaxesItemsSize + 1) {
            emphasized = true;
        }
        return emphasized;
    }

    /**
     * Returns data length
     *
     * @param row row number (0 based)
     * @param column column number
     * @return data length, or 0 if not applicable.
     */
    public int getDataLength(int row, int column) {
        int dataLength = 0;
        switch (column) {
            case modelColumn:
                dataLength = 0;
                break;
            case serialNumberColumn:
                dataLength = 20;
                break;
            case costColumn:
                dataLength = 8;
                break;
        }
        return dataLength;
    }

    /**
     * Returns valid characters in data cells. Clients of this interface
     * should not assume that this method is called once then the valid
     * chars are cached across all cells. Models implementing this interface
     * should note that model user are free to call this at any time, for
     * each and every cell.
     *
     * @param row cell row number
     * @param column cell column number
     * @return valid characters, or <code>null</code> for all characters.
     */
    public String getValidChars(int row, int column) {
        String validChars = null;
        switch (column) {
            case modelColumn:
                validChars = null;
                break;
            case serialNumberColumn:
                validChars = bundle.getString("SERIAL_NO_VALID_CHARS");
                break;
            case colorColumn:
                validChars = bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
                break;
            case notesColumn:
                validChars = bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
                break;
        }
        return validChars;
    }

    /**
     * Gets click count for editing. For instance, a table model for check boxes
     * would get 1, for text boxes to edit 2.
     *
     * @return click count
     */
    public int getClickCountToEdit() {
        return 1;
    }

    /**
     * Returns whether the cell is editable; only the model, cost and tax code
     * cells of item rows are.
     *
     * @param row the row whose value is to be looked up
     * @param column the column whose value is to be looked up
     * @return <code>true</code> for an editable cell
     */

    public boolean isCellEditable(int row, int column) {
        // Only item rows are editable. Rows from items.size() on are the blank, tax and total
        // rows.
        boolean result =
                row < items.size() &&
                        ((column == modelColumn) || (column == costColumn) || (column == taxCodeColumn));
        return result;
    }

    public void onManufacturerChanged(ManufacturerID oldMfrId,
            int clientAidNumber,
            int aidNumber,
            boolean warranty) {
    }

    /**
     * Sets table model data
     *
     * @param value cell value.
     * @param row table row number, 0 based.
     * @param column table column number, 0 based.
     */
    public void setValueAt(Object value, int row, int column) {
        // A null value is ignored and no events are fired.
        if (value != null) {
            // Null for rows past the items; then no instanceof branch matches and only the events
            // fire.
            Object hearingAid = getItem(row);
            switch (column) {
                case costColumn:
                    if (hearingAid instanceof StockAid) {
                        ((StockAid) hearingAid).setMfrInvoiceAmount((BigDecimal) value);
                    } else if (hearingAid instanceof AidOrder) {
                        ((AidOrder) hearingAid).setVendorPrice((BigDecimal) value);
                    }
                    break;
                case taxCodeColumn:
                    TaxCode billTaxCode = (TaxCode) value;

                    // When an accounting system is configured and getQBLocale is the US country
                    // code, a taxable code is not stored. The user is warned and the item gets
                    // code 'E' instead.
                    if (billTaxCode.isTaxable() &&
                            settings.hasAccountingSystem() &&
                            settings.getQBLocale().equals(Locale.US.getCountry())) {
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                bundle.getString("TAX_ON_BILL_WARNING_MESSAGE"),
                                bundle.getString("ENTER_BILL_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                        if (hearingAid instanceof StockAid) {
                            ((StockAid) hearingAid).setVendorTaxCode("E".charAt(0));
                        } else if (hearingAid instanceof AidOrder) {
                            ((AidOrder) hearingAid).setVendorTaxCode("E".charAt(0));
                        }
                    } else {
                        if (hearingAid instanceof StockAid) {
                            ((StockAid) hearingAid).setVendorTaxCode(((TaxCode) value).getTaxCode());
                        } else if (hearingAid instanceof AidOrder) {
                            ((AidOrder) hearingAid).setVendorTaxCode(((TaxCode) value).getTaxCode());
                        }
                    }
                    break;
            }
            // The property event also reaches this model's own listener, so rows and the bill
            // lines are rebuilt with the edited cost or tax code.
            fireTableDataChanged();
            changeSupport.firePropertyChange(HEARING_AID_PROPERTY, null, items);
        }
    }

    /**
     * Generates and updates the bill lines for editing.
     */
    public void updateBillLines() {
        // With no items, rows becomes null and the bill's item lines built from earlier items
        // are cleared.
        if (!items.isEmpty()) {
            rows = items.toArray();
        } else {
            if (rows != null && bill != null) {
                bill.setBillItemLines(new ArrayList());
            }
            rows = null;
        }
        if (rows != null) {
            if (bill != null) {
                List lines = new ArrayList();
                // One bill line per item, in the same order as rows.
                for (int i = 0; i < rows.length; i++) {
                    ManufacturerBillItemLine itemLine = new ManufacturerBillItemLine();
                    if (rows[i] instanceof StockAid) {
                        StockAid aid = (StockAid) rows[i];
                        itemLine.setAmount(aid.getMfrInvoiceAmount());
                        // A StockAid with no vendor tax code (char 0) uses the code returned by
                        // setDefaultTaxCode.
                        itemLine.setTaxCode(aid.getVendorTaxCode() != (char) 0 ? aid.getVendorTaxCode() : aid.setDefaultTaxCode(settings));
                    } else if (rows[i] instanceof AidOrder) {
                        AidOrder aidOrder = (AidOrder) rows[i];
                        itemLine.setAmount(aidOrder.getVendorPrice());
                        itemLine.setTaxCode(aidOrder.getVendorTaxCode());
                    }
                    lines.add(itemLine);
                }
                bill.setBillItemLines(lines);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Regenerates the bill lines whenever a property of this model changes.
     *
     * @param event the property change event
     */
    public void propertyChange(PropertyChangeEvent event) {
        updateBillLines();
    }

    /**
     * Returns cell object value
     *
     * @param row row number
     * @param column column number
     * @return object having data or null
     */
    public Object getValueAt(int row, int column) {
        Object object = null;
        // Item rows read from the rows snapshot; every row after them is bill summary.
        if (rows != null && row < rows.length) {
            StockAid hearingAid = null;
            AidOrder aidOrder = null;
            if (rows[row] instanceof StockAid) {
                hearingAid = (StockAid) rows[row];
            } else if (rows[row] instanceof AidOrder) {
                aidOrder = (AidOrder) rows[row];
            }
            // Each item row is expected to hold a StockAid or an AidOrder. Its model is looked up
            // in the global settings by model ID.
            HearingAidModel hearingAidModel = hearingAid != null ? settings.getModel(hearingAid.getModelID().getModelId()) : settings.getModel(aidOrder.getModelId().getModelId());
            switch (column) {
                case modelColumn:
                    object = hearingAidModel.getName();
                    break;
                case serialNumberColumn:
                    object = hearingAid != null ? hearingAid.getSerialNumber() : aidOrder.getClientAidSerialNumber();
                    break;
                case costColumn:
                    object = hearingAid != null ? hearingAid.getMfrInvoiceAmount() : aidOrder.getVendorPrice();
                    break;
                case taxCodeColumn:
                    if (hearingAid != null) {
                        object = hearingAid.getVendorTaxCode() != (char) 0 ?
                                hearingAid.getVendorTaxCode() : hearingAid.setDefaultTaxCode(settings);
                    } else if (aidOrder != null) {
                        object = aidOrder.getVendorTaxCode();
                    }
                    break;
                case colorColumn:
                    object = hearingAid != null ? hearingAid.getColor() : aidOrder.getColor();
                    break;
                case notesColumn:
                    object = hearingAid != null ? hearingAid.getNotes() : aidOrder.getNotes();
                    break;
            }
        } else if (bill != null) {
            int billTaxesItemsSize = bill.getBillTaxesItems(settings) != null ?
                    bill.getBillTaxesItems(settings).size() : 0;
            // Same layout as getRowCount. With 3 items and 2 taxes, row 3 (rows.length) stays
            // blank, taxes start at row 4 and the total is row 6.
            int totalItemsRow = (rows != null ? rows.length : 0) + billTaxesItemsSize + 1;
            int billTaxesItemsStartRow = (rows != null ? rows.length : 0) + 1;
            if (row == totalItemsRow) {
                switch (column) {
                    case modelColumn:
                        object = bundle.getString("TOTAL_HEARING_AIDS_LABEL");
                        break;
                    case costColumn:
                        object = bill.calculateTotalItems(settings);
                        break;
                }
            }
            // Note: when multiple taxes are active, show N lines of taxes using
            // list of tax labels and amounts for each label.
            else if (row >= billTaxesItemsStartRow && row < totalItemsRow) {
                Tax taxObj = null;
                if (!bill.getBillTaxesItems(settings).isEmpty()) {
                    // Tax rows follow the iteration order of getBillTaxesItems; in the example
                    // above, row 5 shows the second tax.
                    taxObj = (Tax) bill.getBillTaxesItems(settings).toArray()[row - billTaxesItemsStartRow];
                    switch (column) {
                        case modelColumn:
                            object = taxObj.getName();
                            break;
                        case costColumn:
                            object = bill.calculateTaxTotalItems(settings, taxObj);
                            break;
                    }
                }
            }
        }
        return object;
    }

    /**
     * Gets item at given row
     *
     * @param row table row number in range of [0, getRowCount() - 1]
     * @return object item at given row of <code>null</code>
     */
    public Object getItem(int row) {
        Object item = null;
        if (rows != null) {
            // Blank, tax and total rows have no item and return null.
            if (row < rows.length) {
                item = rows[row];
            }
        }
        return item;
    }

    /**
     * Calculates the total cost of the hearing aids.
     *
     * @return sum of the hearing aid costs
     */
    private BigDecimal calculateTotal() {
        BigDecimal total = BigDecimal.ZERO;
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                StockAid hearingAid = null;
                AidOrder aidOrder = null;
                if (rows[i] instanceof StockAid) {
                    hearingAid = (StockAid) rows[i];
                } else if (rows[i] instanceof AidOrder) {
                    aidOrder = (AidOrder) rows[i];
                }
                total = hearingAid != null ? total.add(hearingAid.getMfrInvoiceAmount()) : total.add(aidOrder.getVendorPrice());
            }
        }
        return total;
    }

    /**
     * Sets the hearing aid entries.
     *
     * @param items the new hearing aids
     */
    public void setItems(Collection items) {
        // The collection is kept as given, not copied.
        this.items = items;
        updateBillLines();
        // This event also reaches the self-listener, so updateBillLines runs a second time.
        changeSupport.firePropertyChange(HEARING_AID_PROPERTY, null, items);
    }

    /**
     * @return table rows
     */
    public Object[] getRows() {
        return rows;
    }

    /**
     * Remove hearing aids or bill amount items identified by the rows.
     *
     * @param rowNums array of 0 based model row numbers
     */
    public void removeRows(int[] rowNums) {
        // rowNums index the rows snapshot, which is not rebuilt until notifyChanged below, so
        // several indexes stay valid while items shrink.
        if (rows != null) {
            for (int i = 0; i < rowNums.length; ++i) {
                if (rowNums[i] < rows.length) {
                    Object rowToDel = rows[rowNums[i]];
                    Collection hachItems = items;
                    // An AidOrder is removed by client aid ID, so every AidOrder in items with
                    // that ID goes, not just this object.
                    if (rowToDel instanceof AidOrder) {

                        for (Iterator itemIter = hachItems.iterator();
                                itemIter.hasNext();) {
                            Object row = itemIter.next();
                            if (row instanceof AidOrder &&
                                    ((AidOrder) row).getClientAidId().getId() ==
                                            ((AidOrder) rowToDel).getClientAidId().getId()) {
                                itemIter.remove();
                            }
                        }
                    } else if (rowToDel instanceof StockAid) {
                        // A StockAid is removed through the collection's own remove, which matches
                        // by equals.
                        hachItems.remove(rowToDel);
                    }
                }
            }
        }

        // Rebuilds rows and bill lines through the self-listener before the items event goes out.
        notifyChanged();
        changeSupport.firePropertyChange(HEARING_AID_PROPERTY, null, items);
    }

    /**
     * Decides whether the give row should be deleted.
     *
     * @param rowNum table model row number, 0 based
     * @return <code>true</code> for deletable row or <code>false</code>
     * otherwise
     */
    public boolean isRowRemovable(int rowNum) {
        // Only item rows can be removed; summary rows never can.
        return rows != null && rowNum < rows.length;
    }

    /**
     * Removes the delete key dispatched row.
     *
     * @param rowNum table model row number, 0 based
     */
    public void removeClickedRow(int rowNum) {
        if (isRowRemovable(rowNum)) {
            removeRows(new int[]{rowNum});
        }
    }

}
