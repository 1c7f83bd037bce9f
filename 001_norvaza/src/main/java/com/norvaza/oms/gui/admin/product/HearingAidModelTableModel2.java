/*
 * Backs an editable table of hearing-aid models with marker, model name, style, catalog number,
 * price and active columns. It holds the caller's list by reference and, through refreshRows,
 * copies it into a HashSet to drop equal entries and then into a sorted rows array that all row
 * indices point into. Every cell edit writes straight into the HearingAidModel object for that
 * row. removeClickedRow deletes the matching element from the shared list and rebuilds the rows.
 * Changes made to the list from outside show only after refreshRows is called.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class HearingAidModelTableModel2 extends RemovableRowTableModel {
    public static final int COLUMN_MARKER = 0;
    public static final int COLUMN_MODEL = 1;
    public static final int COLUMN_STYLE = 2;
    public static final int COLUMN_CATALOG_NO = 3;
    public static final int COLUMN_PRICE = 4;
    public static final int COLUMN_ACTIVE = 5;
    /**
     * Static array in COLUMN_ order; getColumnWidths hands out this same instance to every caller.
     */
    private static int[] columnWidths = { 40, 250, 100, 150, 100, 100 };

    private Vector columnHeaders;
    /**
     * Sorted snapshot from refreshRows; it is null only during the constructor's setDataVector
     * call, which is why getValueAt and getRowCount check it.
     */
    private Object[] rows;
    private Set modelSet;
    private ResourceBundle bundle;
    private List<HearingAidModel> modelList;

    public HearingAidModelTableModel2(ResourceBundle bundle, List<HearingAidModel> modelList) {
        this.bundle = bundle;
        this.modelList = modelList;
        this.modelSet = new HashSet();
        this.columnHeaders = new Vector();
        this.columnHeaders.add("");
        this.columnHeaders.add(bundle.getString("MODEL_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("STYLE_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("CATALOG_NO_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("PRICE_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("ACTIVE_COLUMN_LABEL"));
        // Headers are installed before any rows exist, and refreshRows fills in the data next.
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
        this.refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if(this.rows != null) {
            HearingAidModel model = (HearingAidModel)this.rows[row];
            switch(column) {
                case COLUMN_MARKER:
                    value = "";
                    break;
                case COLUMN_MODEL:
                    value = model.getDescription();
                    break;
                case COLUMN_STYLE:
                    value = model.getStyle();
                    break;
                case COLUMN_CATALOG_NO:
                    value = model.getCatalogNo();
                    break;
                case COLUMN_PRICE:
                    // Returned without rescaling, so 12.5 shows exactly as it is stored.
                    value = model.getClientPrice();
                    break;
                case COLUMN_ACTIVE:
                    // Boxed to Boolean; setValueAt expects a Boolean back for this column.
                    value = new Boolean(model.isActive());
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // Null edits are ignored, but the data-changed event below still fires.
        if(value != null) {
            HearingAidModel model = (HearingAidModel)this.rows[row];
            switch(column) {
                case COLUMN_MARKER:
                    break;
                case COLUMN_MODEL:
                    model.setDescription(value.toString());
                    break;
                case COLUMN_STYLE:
                    // The editor for this column must return a HearingAidStyle, or the cast throws
                    // ClassCastException.
                    model.setStyle((HearingAidStyle)value);
                    break;
                case COLUMN_CATALOG_NO:
                    model.setCatalogNo(value.toString());
                    break;
                case COLUMN_PRICE:
                    // Parses the value's string form, so both a BigDecimal and text such as 12.50
                    // work, while non-numeric text throws NumberFormatException; the client and
                    // vendor prices get the same amount.
                    model.setClientPrice(new BigDecimal(value.toString()));
                    model.setVendorPrice(new BigDecimal(value.toString()));
                    break;
                case COLUMN_ACTIVE:
                    // Cast and then unboxed, so a non-Boolean value throws ClassCastException.
                    model.setActive((Boolean)value);
            }
        }
        this.fireTableDataChanged();
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Style gets 1093, price 1001 and active 1006; the marker, model and catalog-number
        // columns fall back to 0.
        int dataType = 0;
        switch(column) {
            case COLUMN_STYLE:
                dataType = 1093;
                break;
            case COLUMN_PRICE:
                dataType = 1001;
                break;
            case COLUMN_ACTIVE:
                dataType = 1006;
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is editable, including the marker column, whose edits setValueAt discards.
        return true;
    }

    @Override
    public int getRowCount() {
        return this.rows != null?this.rows.length:0;
    }

    @Override
    public void removeClickedRow(int row) {
        // Resolves the sorted row to its model, then removes the first list element equal to it.
        HearingAidModel clicked = (HearingAidModel)this.rows[row];
        Iterator iterator = this.modelList.iterator();
        boolean removed = false;

        // The loop stops as soon as the list is modified, so the iterator is not advanced
        // afterwards and only one equal element goes.
        while(iterator.hasNext() && !removed) {
            HearingAidModel candidate = (HearingAidModel)iterator.next();
            if(candidate.equals(clicked)) {
                this.modelList.remove(candidate);
                removed = true;
            }
        }
        // Rebuilding shifts the remaining rows up so their indices match the new list.
        this.refreshRows();
    }

    @Override
    public boolean isRowRemovable(int row) {
        return true;
    }

    @Override
    public int getClickCountToEdit() {
        return 1;
    }

    public void refreshRows() {
        Collection collection = this.getModelCollection();
        // Cleared before refilling so that a model removed from the list drops out of the rows.
        this.modelSet.clear();
        if(collection != null) {
            Iterator iterator = collection.iterator();

            while(iterator.hasNext()) {
                HearingAidModel model = (HearingAidModel)iterator.next();
                // Models equal under equals and hashCode share a single row.
                this.modelSet.add(model);
            }
        }
        this.rows = this.modelSet.toArray();
        // Uses natural ordering, so the models must be mutually Comparable or sort throws
        // ClassCastException.
        Arrays.sort(this.rows);
        this.fireTableDataChanged();
    }

    /**
     * Both accessors hand back the constructor's list itself, not a copy.
     */
    public Collection getModelCollection() {
        return this.modelList;
    }

    public List<HearingAidModel> getModelList() {
        return this.modelList;
    }

    public HearingAidModel getModelAt(int row) {
        HearingAidModel model = null;
        // Negative or out-of-range rows yield null instead of an exception.
        if(this.modelSet != null && row >= 0 && row < this.rows.length) {
            model = (HearingAidModel)this.rows[row];
        }
        return model;
    }

    @Override
    public String getValidChars(int row, int column) {
        // The initial empty string is always overwritten: the model and catalog-number columns
        // read their allowed characters from the bundle, and every other column gets null.
        String validChars = "";
        switch(column) {
            case COLUMN_MODEL:
                validChars = this.bundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
                break;
            case COLUMN_CATALOG_NO:
                validChars = this.bundle.getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS");
                break;
            default:
                validChars = null;
        }
        return validChars;
    }
}
