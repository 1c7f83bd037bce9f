/*
 * Shows a set of Saleable items as catalog-number, description and price rows. The constructor
 * hands the set to the base class, copies its elements into a private list in the set's iteration
 * order, builds the headers and calls the inherited refresh. Every row index then refers to that
 * list. Later changes to the set do not reach the list, because it is a separate copy. The mode
 * value is kept unchanged for getMode.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * A model that can be applied to a table in order to display data from all
 * entities that are Saleable.
 */
public class SaleableTableModel extends AbstractSaleableTableModel {
    public static final int COLUMN_CATALOG_NO = 0;
    public static final int COLUMN_DESCRIPTION = 1;
    public static final int COLUMN_PRICE = 2;
    /**
     * Widths in column order, held in one static array shared by all instances.
     */
    private static final int[] columnWidths = new int[]{115,339,115};
    private Vector columnHeaders;
    private final ResourceBundle bundle;
    private final int mode;
    private ArrayList<Saleable> saleables;

    public SaleableTableModel(ResourceBundle bundle, MainWindowActions source, Set set, int mode) {
        super(source, set);
        this.bundle = bundle;
        this.mode = mode;
        this.saleables = new ArrayList();
        // Copies the element references once, so the row order is whatever order the set iterates
        // in.
        this.saleables.addAll(set);
        this.initHeaders();
        this.refresh();
    }

    public int getMode() {
        return this.mode;
    }

    protected void initHeaders() {
        this.columnHeaders = new Vector();
        this.columnHeaders.add(this.bundle.getString("CATALOG_NO_COLUMN_LABEL"));
        this.columnHeaders.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        this.columnHeaders.add(this.bundle.getString("PRICE_COLUMN_LABEL"));
        // Installs the headers with no data rows.
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // Rows at or past the list size read as null.
        if(this.saleables != null && row < this.saleables.size()) {
            Saleable saleable = this.saleables.get(row);
            switch(column) {
                case 0:
                    value = saleable.getCatalogNo();
                    break;
                case 1:
                    value = saleable.getDescription();
                    break;
                case 2:
                    value = saleable.getClientPrice();
            }
        }

        return value;
    }

    @Override
    public Object getItemAt(int row) {
        Saleable saleable = null;
        // An empty list or an out-of-range row returns null instead of throwing.
        if(!this.saleables.isEmpty() && row >= 0 && row < this.saleables.size()) {
            saleable = this.saleables.get(row);
        }

        return saleable;
    }

    @Override
    public Class getColumnClass(int column) {
        Class columnClass;
        if(column == 2) {
            // Declaring BigDecimal, a Number subclass, lets JTable's default renderer treat the
            // price as a number and right-align it; other columns use the inherited class.
            columnClass = BigDecimal.class;
        } else {
            columnClass = super.getColumnClass(column);
        }

        return columnClass;
    }

    @Override
    public int getRowCount() {
        // Guards against null, although the constructor always sets the list.
        return this.saleables == null?0:this.saleables.size();
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Only price gets a code, 1001; catalog number, description and any other column are 0.
        int dataType = 0;
        switch(column) {
            case 0:
                dataType = 0;
                break;
            case 1:
                dataType = 0;
                break;
            case 2:
                dataType = 1001;
        }

        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
