/*
 * Backs an editable table of insurer hearing-aid coverage entries that the user can also remove.
 * The constructor keeps the caller's list by reference and builds the rows from it through
 * refreshRows. refreshRows drops equal entries in a HashSet and sorts the rest into the rows
 * array; every row index used by the other methods points into that sorted array, not into the
 * list. Edits to the catalog number or price write straight into the coverage objects, while
 * removeClickedRow deletes from the shared list and then rebuilds the rows. Changes made to the
 * list from outside show only after refreshRows is called again.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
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

public class HearingAidCoverageTableModel2 extends RemovableRowTableModel {
    public static final int COLUMN_MARKER = 0;
    public static final int COLUMN_DESCRIPTION = 1;
    public static final int COLUMN_CATALOG_NO = 2;
    public static final int COLUMN_PRICE = 3;
    /**
     * Static and returned by reference from getColumnWidths, so all instances share one array and
     * a change made by a caller affects every table; the order follows the COLUMN_ constants.
     */
    private static int[] columnWidths = { 40, 250, 150, 150 };
    private Vector columnHeaders;
    /**
     * Sorted snapshot of the list built by refreshRows; it stays null only until the constructor's
     * refreshRows call.
     */
    private Object[] rows;
    /**
     * Scratch set reused by refreshRows to drop entries that are equal to each other before
     * sorting.
     */
    private Set coverageSet;
    private ResourceBundle bundle;
    private List<InsurerHearingAidModelCoverage> coverageList;

    @SuppressWarnings({"unchecked","rawtypes"})
    public HearingAidCoverageTableModel2(ResourceBundle bundle, List<InsurerHearingAidModelCoverage> coverageList) {
        this.coverageList = coverageList;
        this.bundle = bundle;
        this.coverageSet = new HashSet();
        this.columnHeaders = new Vector();
        // The marker column has an empty header.
        this.columnHeaders.add("");
        this.columnHeaders.add(bundle.getString("MODEL_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("BENEFIT_CODE_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("PRICE_COLUMN_LABEL"));
        // Installs the headers with no data; rows is still null at this point, so getRowCount
        // reports 0 until refreshRows runs on the next line.
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
        this.refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // rows is null only while setDataVector runs in the constructor, and then every cell reads
        // as null.
        if(this.rows != null) {
            InsurerHearingAidModelCoverage coverage =
                    (InsurerHearingAidModelCoverage)this.rows[row];
            switch(column) {
                case COLUMN_MARKER:
                    value = "";
                    break;
                case COLUMN_DESCRIPTION:
                    value = coverage.getDescription();
                    break;
                case COLUMN_CATALOG_NO:
                    value = coverage.getCatalogNo();
                    break;
                case COLUMN_PRICE:
                    // setScale(2) without a rounding mode pads the price, so 12.5 becomes 12.50; a
                    // value with more than two non-zero decimals, such as 12.345, makes it throw
                    // ArithmeticException.
                    value = coverage.getClientPrice().setScale(2);
                    break;
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // A null value changes nothing, but the table is still told below that its data changed.
        if(value != null) {
            InsurerHearingAidModelCoverage coverage =
                    (InsurerHearingAidModelCoverage)this.rows[row];
            switch(column) {
                // Marker and description edits are accepted without being stored.
                case COLUMN_MARKER:
                    break;
                case COLUMN_DESCRIPTION:
                    break;
                case COLUMN_CATALOG_NO:
                    coverage.setCatalogNo(value.toString());
                    break;
                // The editor must supply a BigDecimal here, or the cast throws ClassCastException;
                // the same amount is stored as both the client and the vendor price.
                case COLUMN_PRICE:
                    coverage.setClientPrice((BigDecimal)value);
                    coverage.setVendorPrice((BigDecimal)value);
            }
        }
        // Fires a whole-table change rather than a single-cell update, so every row is redrawn
        // after any edit.
        this.fireTableDataChanged();
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Description gets code 1095 and price 1001; the marker, the catalog number and any other
        // column fall back to 0.
        int dataType = 0;
        switch(column) {
            case COLUMN_DESCRIPTION:
                dataType = 1095;
                break;
            case COLUMN_PRICE:
                dataType = 1001;
                break;
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        // Only the description column is read-only among the four; any column index outside them
        // also yields false.
        switch(column) {
            case COLUMN_MARKER:
                editable = true;
                break;
            case COLUMN_DESCRIPTION:
                editable = false;
                break;
            case COLUMN_CATALOG_NO:
                editable = true;
                break;
            case COLUMN_PRICE:
                editable = true;
                break;
        }
        return editable;
    }

    @Override
    public int getRowCount() {
        return this.rows != null?this.rows.length:0;
    }

    @Override
    public void removeClickedRow(int row) {
        // Resolves the sorted row to its entry, then removes the first list element equal to it.
        InsurerHearingAidModelCoverage clicked =
                (InsurerHearingAidModelCoverage)this.rows[row];
        Iterator iterator = this.coverageList.iterator();
        boolean removed = false;

        // The removed flag ends the loop right after the list is modified, so the iterator is not
        // advanced over the changed list, and only one equal element is removed even if the list
        // holds duplicates.
        while(iterator.hasNext() && !removed) {
            InsurerHearingAidModelCoverage candidate =
                    (InsurerHearingAidModelCoverage)iterator.next();
            if(candidate.equals(clicked)) {
                this.coverageList.remove(candidate);
                removed = true;
            }
        }
        // Rebuilding shifts the remaining rows so their indices match the shortened list.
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

    @SuppressWarnings({"rawtypes","unchecked"})
    public void refreshRows() {
        // Goes through getCoverageCollection, which returns the same list given to the
        // constructor.
        Collection collection = this.getCoverageCollection();
        // Cleared first so that entries removed from the list don't survive in the set.
        this.coverageSet.clear();
        if(collection != null) {
            for (Object element : collection) {
                InsurerHearingAidModelCoverage coverage =
                        (InsurerHearingAidModelCoverage) element;
                // Entries equal under equals and hashCode collapse here, so a list holding two
                // equal entries shows a single row.
                this.coverageSet.add(coverage);
            }
        }
        this.rows = this.coverageSet.toArray();
        // Uses natural ordering, so the entries must be Comparable to each other or sort throws
        // ClassCastException; the row order does not follow the list order.
        Arrays.sort(this.rows);
        this.fireTableDataChanged();
    }

    /**
     * Both accessors return the constructor's list itself rather than a copy, so a caller that
     * modifies it changes the model's data source directly.
     */
    public Collection getCoverageCollection() {
        return this.coverageList;
    }

    public List<InsurerHearingAidModelCoverage> getCoverageList() {
        return this.coverageList;
    }

    public InsurerHearingAidModelCoverage getCoverageAt(int row) {
        InsurerHearingAidModelCoverage coverage = null;
        // Returns null for negative or too-large rows instead of throwing.
        if(this.coverageSet != null && row >= 0 && row < this.rows.length) {
            coverage = (InsurerHearingAidModelCoverage)this.rows[row];
        }
        return coverage;
    }

    @Override
    public String getValidChars(int row, int column) {
        // Column 2 is the catalog-number column, whose allowed characters come from the bundle;
        // every other column keeps the inherited rule.
        return column == 2 ?
                this.bundle.getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS") :
                super.getValidChars(row, column);
    }
}
