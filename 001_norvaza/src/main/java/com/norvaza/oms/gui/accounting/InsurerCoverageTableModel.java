/*
 * Presents one row per insurer coverage of a client order, showing the insurer's name, its
 * editable covered amount, and the payments, write-offs and return credits the order reports for
 * that insurer. setClientOrder must be called before any rows appear; it snapshots the coverage
 * set into an array that row indexes read from. Only the covered amount can be edited, and an edit
 * changes the coverage object itself. The other amounts are computed from the order on each read.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for insurer coverages
 * 
 */
public class InsurerCoverageTableModel extends TypedTableModel {

    /**
     * Column indices; they must match the order in which the constructor adds the titles.
     */
    public static final int COLUMN_INSURER = 0;
    public static final int COLUMN_COVERED_AMOUNT = 1;
    public static final int COLUMN_PAYMENTS = 2;
    public static final int COLUMN_WRITE_OFFS = 3;
    public static final int COLUMN_RETURN_CREDITS = 4;

    /**
     * Static and shared by every instance: each of the five columns gets 300, and getColumnWidths
     * returns this same array.
     */
    protected static int[] columnWidths = new int[]{300, 300, 300, 300, 300};
    private Vector columnTitles;
    private ClientOrder clientOrder;
    private Set insurerCoverages;
    /**
     * Array snapshot of insurerCoverages taken by refreshRows; row indexes point into it, in the
     * set's iteration order.
     */
    private Object[] coverageRows;
    private GlobalSettings settings;

    /**
     * Creates a new <code>InsurerCoverageTableModel</code>
     * 
     * @param guiLabels the label translations for this table's columns
     */
    public InsurerCoverageTableModel(ResourceBundle guiLabels) {
        this.settings = OMSClient.getGlobalSettings();
        this.columnTitles = new Vector();
        this.columnTitles.add(guiLabels.getString("INSURER_COLUMN_LABEL"));
        this.columnTitles.add(guiLabels.getString("COVERED_AMOUNT_COLUMN_LABEL"));
        this.columnTitles.add(guiLabels.getString("PAYMENTS_COLUMN_LABEL"));
        this.columnTitles.add(guiLabels.getString("WRITE_OFFS_COLUMN_LABEL"));
        this.columnTitles.add(guiLabels.getString("RETURN_CREDITS_COLUMN_LABEL"));

        // Sets the column titles with no data rows; the row count comes from getRowCount instead.
        this.setDataVector((Object[][]) null, this.columnTitles.toArray());
    }

    @Override
    public int getRowCount() {
        // Zero until setClientOrder supplies a coverage set.
        return this.insurerCoverages != null ? this.insurerCoverages.size() : 0;
    }

    /**
     * Retakes the snapshot and tells listeners that all data changed; a null set leaves the
     * previous array in place.
     */
    protected void refreshRows() {
        if (this.insurerCoverages != null) {
            this.coverageRows = this.insurerCoverages.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Sets the <code>ClientOrder</code> whose insurer coverages are to be edited
     * 
     * @param clientOrder the <code>ClientOrder</code>
     */
    public void setClientOrder(ClientOrder clientOrder) {
        this.clientOrder = clientOrder;
        this.insurerCoverages = clientOrder.getInsurerCoverage();
        this.refreshRows();
    }

    /**
     * To start editing a cell, single click on it
     */
    @Override
    public int getClickCountToEdit() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // Rows that are not InsurerOrderCoverage, and unknown columns, yield null.
        if (this.insurerCoverages != null && this.coverageRows[rowIndex] instanceof InsurerOrderCoverage) {
            InsurerOrderCoverage orderCoverage = (InsurerOrderCoverage)this.coverageRows[rowIndex];
            InsurerID insurerId = orderCoverage.getInsurerId();
            switch (columnIndex) {
                case COLUMN_INSURER:
                    // The name comes from the insurer looked up by id in the global settings.
                    value = this.settings.getInsurer(orderCoverage.getInsurerId()).getName();
                    break;
                case COLUMN_COVERED_AMOUNT:
                    value = orderCoverage.getCoveredAmount();
                    break;
                case COLUMN_PAYMENTS:
                    value = this.clientOrder.calculateInsurerPayments(insurerId);
                    break;
                case COLUMN_WRITE_OFFS:
                    value = this.clientOrder.calculateInsurerWriteOffCredits(insurerId);
                    break;
                case COLUMN_RETURN_CREDITS:
                    value = this.clientOrder.calculateInsurerReturnCredits(insurerId);
                    break;
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // A null value is ignored; only the covered amount column accepts edits, cast to
        // BigDecimal, and values for other columns are silently left unapplied.
        if (value != null) {
            InsurerOrderCoverage orderCoverage = (InsurerOrderCoverage)this.coverageRows[rowIndex];
            switch (columnIndex) {
                case COLUMN_COVERED_AMOUNT:
                    orderCoverage.setCoveredAmount((BigDecimal)value);
                    break;
            }
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean editable = false;
        // Only the covered amount is editable; the other columns are read-only or computed.
        if (columnIndex == COLUMN_COVERED_AMOUNT) {
            editable = true;
        }
        return editable;
    }

    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        // 1001 for the amount columns, 0 for the insurer name column
        int cellDataType = 1001;
        if (columnIndex == COLUMN_INSURER) {
            cellDataType = 0;
        }
        return cellDataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
