/*
 * Supplies a table model of a manufacturer's per-location vendor account entries: location (trip),
 * shipping account number, bill-to number and accounts-payable account name. setData stores the
 * entry list and manufacturer, then rebuildRows copies the list into an array and fires a full
 * data change. When addRowEnabled is true and a manufacturer is set, an extra last row shows a
 * "click to add" label. Removal is handed to the configuration panel.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class ManufacturerAccountsTableModel extends RemovableRowTableModel {
    /**
     * Column indexes follow the order the labels are added in the constructor.
     */
    public static final int TRIP_COLUMN = 0;
    protected static final int ACCOUNT_NUMBER_COLUMN = 1;
    protected static final int BILL_TO_COLUMN = 2;
    protected static final int AP_ACCOUNT_COLUMN = 3;
    protected final List columnLabels;
    protected List<ClinicVendorInformationDTO> vendorInformations;
    protected ClinicVendorInformationDTO[] rows;
    /**
     * Used to turn trip ids into Trip objects and accounts-payable ids into account names.
     */
    protected GlobalSettings settings = OMSClient.getGlobalSettings();
    protected ManufacturerConfigurationPanel configPanel;
    protected Manufacturer manufacturer;
    protected ResourceBundle bundle;
    protected boolean addRowEnabled;

    public ManufacturerAccountsTableModel(ResourceBundle bundle, ManufacturerConfigurationPanel configPanel, Boolean addRowEnabled) {
        this.bundle = bundle;
        this.configPanel = configPanel;
        this.addRowEnabled = addRowEnabled;

        columnLabels = new ArrayList();
        columnLabels.add(bundle.getString("LOCATION_NAME_COLUMN_LABEL"));
        columnLabels.add(bundle.getString("SHIPPING_LOCATION_LABEL").replace(":", ""));
        columnLabels.add(bundle.getString("BILL_TO_LABEL").replace(":", ""));
        columnLabels.add(bundle.getString("ACCOUNTS_PAYABLE_ACCOUNT_LABEL").replace(":", ""));
        // Only the column names are set here; row data comes from the overridden getters.
        setDataVector((Object[][]) null, columnLabels.toArray());
    }

    @Override
    public int getRowCount() {
        // Example: 3 entries with addRowEnabled and a manufacturer gives 4 rows. A manufacturer
        // with a null list gives 1, and no manufacturer gives 0.
        int extraRow = (addRowEnabled && manufacturer != null) ? 1 : 0;
        return rows != null ? rows.length + extraRow : extraRow;
    }

    protected void rebuildRows() {
        rows = null;
        if (manufacturer == null || vendorInformations == null) {
            rows = null;
        } else {
            // The array is a copy of the list; later changes to the list appear only after setData
            // runs again.
            rows = vendorInformations.toArray(new ClinicVendorInformationDTO[0]);
        }

        fireTableDataChanged();
    }

    /**
     * Sets the current data for the table model.
     *
     * @param data         the clinic vendor information.
     * @param supplierInfo the manufacturer.
     */
    public void setData(List<ClinicVendorInformationDTO> data, Manufacturer supplierInfo) {
        vendorInformations = data;
        manufacturer = supplierInfo;

        rebuildRows();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // Indexes inside the array return entry data. With 3 entries, index 3 returns the add
        // label in every column. When rows is null but a manufacturer is set, the single row shows
        // nothing.
        if (vendorInformations != null && rowIndex < rows.length) {
            ClinicVendorInformationDTO row = rows[rowIndex];
            switch (columnIndex) {
                case TRIP_COLUMN:
                    // Returns the Trip object itself, matching the Trip column class below.
                    value = settings.getTrip(row.getTripId());
                    break;

                case ACCOUNT_NUMBER_COLUMN:
                    value = (row.getAccountNumber() != null) ? row.getAccountNumber() : "";
                    break;

                case BILL_TO_COLUMN:
                    value = (row.getBillToAccountNumber() != null) ? row.getBillToAccountNumber() : "";
                    break;

                case AP_ACCOUNT_COLUMN:
                    // The accounts-payable id is looked up as an int in the global settings and
                    // shown by account name.
                    value = row.getAPAccountID() != null ? settings.getOtherAccount(row.getAPAccountID().intValue()).getAccountName() : "";
                    break;

                default:
                    break;
            }
        } else if (addRowEnabled) {
            // this is a placeholder for the "add" row
            if (rows != null) {
                if (rowIndex == rows.length) {
                    value = bundle.getString("CLICK_TO_ADD_ACCOUNT_NUMBERS_LABEL");
                }
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // Null values and writes to the add row or beyond it are ignored.
        if (aValue == null || rows == null || row >= rows.length) {
            return;
        }
        super.setValueAt(aValue, row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        if (addRowEnabled) {
            // Only the trip cell of a data row is editable, and only when adding is enabled. With
            // 3 entries, rows 0–2 are editable and row 3 is not.
            if (column == TRIP_COLUMN && row < getRowCount() - 1) { // the last row is the "add" row and is not editable.
                editable = true;
            }
        }
        return editable;
    }

    @Override
    public Object getItemAt(int rowIndex) {
        ClinicVendorInformationDTO row = null;
        if (vendorInformations != null && rowIndex >= 0 && rowIndex < rows.length) {
            row = rows[rowIndex];
        }
        return row;
    }

    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        int dataType = 0;
        if (addRowEnabled) {
            if (rowIndex == getRowCount() - 1) { // the "add" row
                // Only the add row gets a non-zero type code: one for its trip cell and another
                // for the other cells. All other cells get 0.
                dataType = columnIndex == TRIP_COLUMN ? 1111 : 1112;
            }
        }
        return dataType;
    }

    public void removeRows(int[] indexes) {
        // The row indexes are not used here; the configuration panel performs the deletion.
        configPanel.deleteClinicAccount();
    }

    @Override
    public boolean isRowRemovable(int row) {
        Boolean removable = false;
        if (addRowEnabled && rows != null) {
            // Only data rows can be removed, never the add row.
            removable = row < rows.length;
        }
        return removable;
    }

    @Override
    public void removeClickedRow(int row) {
        if (isRowRemovable(row)) {
            this.removeRows(new int[]{row});
        }
    }

    /**
     * The table column classes.
     */
    @Override
    public Class getColumnClass(int column) {
        Class columnClass;
        switch (column) {
            case TRIP_COLUMN:
                columnClass = Trip.class;
                break;

            default:
                columnClass = Object.class;
        }
        return columnClass;
    }

}
