/*
 * Table model that lists an invoice's claim line items, one per row, in seven columns from
 * description through adjudicated amount. setLineItems keeps the list and snapshots it into the
 * rows array that getValueAt reads, while getRowCount uses the list's size, so the list must be
 * replaced through setLineItems rather than changed in place. The last column yields the whole
 * line item, matching what WSIBClaimLineItemRenderer casts its value to. The data-type codes tell
 * the TypedTableModel grid how to treat the numeric columns.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class WSIBClaimLineItemTableModel extends TypedTableModel {

    /**
     * Column indices in header order; columnWidths and the switch cases follow the same numbering.
     */
    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_BILLING_CODE = 1;
    public static final int COLUMN_CLAIM_LINE_ID = 2;
    public static final int COLUMN_QUANTITY = 3;
    public static final int COLUMN_UNIT_PRICE = 4;
    public static final int COLUMN_TOTAL = 5;
    public static final int COLUMN_ADJUDICATED_AMOUNT = 6;
    /**
     * Seven widths, one per column; the array is static and shared by all instances.
     */
    protected static int columnWidths[] = {400, 200, 600, 100, 200, 200, 200};
    private Vector columnNames;
    private List<WSIBClaimLineItem> lineItems;
    private Object[] rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();

    /**
     * Registers the seven headers from the labels bundle, with no data rows.
     */
    public WSIBClaimLineItemTableModel(ResourceBundle labels) {

        columnNames = new Vector();

        columnNames.add(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(labels.getString("BILLING_CODE_COLUMN_LABEL"));
        columnNames.add(labels.getString("CLAIM_LINE_ID_COLUMN_LABEL"));
        columnNames.add(labels.getString("QUANTITY_COLUMN_LABEL"));
        columnNames.add(labels.getString("UNIT_PRICE_COLUMN_LABEL"));
        columnNames.add(labels.getString("TOTAL_COLUMN_LABEL"));
        columnNames.add(labels.getString("ADJUDICATED_AMOUNT_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {

        // Zero until setLineItems supplies a list.
        return (lineItems != null ? lineItems.size() : 0);
    }

    /** Force the "rows" array to refresh.
     * 
     */
    protected void refreshRows() {

        // A null list leaves the old snapshot in place, but it goes unread because the row count
        // drops to zero.
        if (lineItems != null) {

            rows = lineItems.toArray();
        }

        fireTableDataChanged();
    }

    @SuppressWarnings(value = "unchecked")
    public void setLineItems(List<WSIBClaimLineItem> lineItems) {

        // The caller's list is kept by reference; refreshRows copies its element references and
        // notifies the table listeners.
        this.lineItems = lineItems;
        refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        if (lineItems != null) {

            // row is a model index into the snapshot.
            WSIBClaimLineItem claimLine = (WSIBClaimLineItem) rows[row];

            switch (column) {

                case COLUMN_DESCRIPTION:
                    value = claimLine.getDescription();
                    break;

                case COLUMN_BILLING_CODE:
                    value = claimLine.getProductOrServiceCode();
                    break;

                case COLUMN_CLAIM_LINE_ID:
                    value = claimLine.getAdjudicatorLineId();
                    break;

                case COLUMN_QUANTITY:
                    value = claimLine.getQuantity();
                    break;

                case COLUMN_UNIT_PRICE:
                    value = claimLine.getUnitPrice();
                    break;

                case COLUMN_TOTAL:
                    // The Total column shows the item's net amount.
                    value = claimLine.getNetAmount();
                    break;

                case COLUMN_ADJUDICATED_AMOUNT:
                    // Returns the item itself, so its renderer can show the adjudicated amount
                    // together with the status icon and explanation codes.
                    value = claimLine;
                    break;
            }
        }

        return value;
    }

    @Override
    public int getCellDataType(int row, int column) {

        // Columns without a case, namely description, billing code and claim line id, return 0;
        // unit price and total share one code.
        int dataType = 0;

        switch (column) {
            case COLUMN_QUANTITY:
                dataType = 1003;
                break;

            case COLUMN_UNIT_PRICE:
            case COLUMN_TOTAL:
                dataType = 1002;
                break;

            case COLUMN_ADJUDICATED_AMOUNT:
                dataType = 1019;
                break;
        }

        return dataType;
    }

    @Override
    public int[] getColumnWidths() {

        return columnWidths;
    }
}
