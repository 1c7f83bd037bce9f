/*
 * Shows a bundle's items as a four-column table (description, quantity, unit price, subtotal) and
 * applies edits to a working Bundle. The constructor first writes the source bundle's id onto its
 * items, then works on the Bundle returned by cloneBundle, which getBundle() hands back to the
 * caller. Every read pulls straight from the working bundle's item list. Each change (add,
 * quantity edit, removal) calls refresh() afterward.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class BundleTableModel extends AbstractSaleableTableModel {

    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_QUANTITY = 1;
    public static final int COLUMN_PRICE = 2;
    public static final int COLUMN_SUBTOTAL = 3;
    /**
     * Preferred widths in column-index order: description 230, the other three 113 each.
     */
    private final static int[] COLUMN_WIDTHS = { 230, 113, 113, 113 };

    protected Vector columnNames;
    protected GlobalSettings settings = OMSClient.getGlobalSettings();
    protected ResourceBundle labels;
    protected Bundle sourceBundle;
    /**
     * Working copy that all reads and edits use; stays null if cloning fails.
     */
    protected Bundle bundle;

    protected Collection<Saleable> saleables;
    Collection<BundleItem> bundleItems;

    public BundleTableModel(ResourceBundle labels, MainWindowActions actions, Bundle bundle, Collection saleables) {
        super(actions, saleables);
        this.labels = labels;
        this.saleables = saleables;
        this.sourceBundle = bundle;

        // sync of bundle -> bundle item ids
        syncBundleItemIds();
        try {
            // A null source starts an empty Bundle. If cloning throws, the error is only logged
            // and bundle stays null, so getRowCount reports zero rows.
            this.bundle = this.sourceBundle != null ? this.sourceBundle.cloneBundle() : new Bundle();
        } catch (CloneNotSupportedException ex) {
            OMSClient.logErrorWithCause("Unable to clone bundle...", ex);
        }
        initColumns();
        refresh();
    }

    public void addSaleable(Saleable saleable) {
        // New saleables enter with quantity 1.
        bundle.addSaleableItem(saleable, settings, 1);
        refresh();
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    protected void initColumns() {

        columnNames = new Vector();
        columnNames.add(this.labels.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(this.labels.getString("QUANTITY_COLUMN_LABEL"));
        columnNames.add(this.labels.getString("PRICE_COLUMN_LABEL"));
        columnNames.add(this.labels.getString("SUBTOTAL_COLUMN_LABEL"));

        // Only the headers are set here; rows come from the overrides below, which read the bundle
        // rather than the data vector.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount() {
        return bundle != null && bundle.getItems() != null ? bundle.getItems().size() : 0;
    }

    public Object getItemAt(int row) {
        BundleItem item = null;
        // Out-of-range rows, including negative ones, and a missing item list yield null rather
        // than an exception.
        if (bundle.getItems() != null && row >=0 && row < bundle.getItems().size()) {
            item = bundle.getItems().get(row);
        }
        return item;
    }

    public void setValueAt(Object value, int row, int column) {

        if (column == COLUMN_QUANTITY) {
            // Only quantity is stored, and the value must be an Integer; values for any other
            // column, description included, are dropped and the table just refreshes.
            bundle.getItems().get(row).setQuantity((Integer) value);
        }
        refresh();
    }

    public Object getValueAt(int row, int column) {
        Object result = null;

        if (bundle.getItems() != null) {
            BundleItem bundleItem = bundle.getItems().get(row);

            switch (column) {
                case COLUMN_DESCRIPTION:
                    result = bundleItem.getSaleable(settings).getDescription();
                    break;
                case COLUMN_QUANTITY:
                    result = bundleItem.getQuantity();
                    break;
                case COLUMN_PRICE:
                    result = bundleItem.getSaleable(settings).getClientPrice();
                    break;
                case COLUMN_SUBTOTAL:
                    // Unit price times quantity, e.g. 12.50 with quantity 3 gives 37.50.
                    result = bundleItem.getSaleable(settings).getClientPrice().multiply(BigDecimal.valueOf(bundleItem.getQuantity()));
                    break;
            }
        }
        return result;
    }

    public int getCellDataType(int row, int column) {
        // Type codes per column: description 0, quantity 1003, price and subtotal 1001; any other
        // column falls back to 0.
        int result = 0;
        switch (column) {
            case COLUMN_DESCRIPTION:
                result = 0;
                break;
            case COLUMN_QUANTITY:
                result = 1003;
                break;
            case COLUMN_PRICE:
                result = 1001;
                break;
            case COLUMN_SUBTOTAL:
                result = 1001;
                break;
        }
        return result;
    }

    @Override
    public Class getColumnClass(int col) {

        Class result;
        // Price and subtotal report BigDecimal so Swing renders and sorts them as numbers; other
        // columns defer to the superclass.
        if (col == COLUMN_PRICE || col == COLUMN_SUBTOTAL) {
            result = BigDecimal.class;
        }
        else {
            result = super.getColumnClass(col);
        }
        return result;
    }

    public boolean isCellEditable (int row, int column) {
        // only allow editing description and quantity fields
        return column == COLUMN_DESCRIPTION || column == COLUMN_QUANTITY;
    }

    @Override
    public boolean isRowRemovable(int row) {
        return true;
    }

    @Override
    public void removeClickedRow(int row) {
        // Looks up the item by row index and removes that item object from the bundle.
        bundle.removeBundleItem(bundle.getItems().get(row));
        refresh();
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    private void syncBundleItemIds() {
        // sync of bundle -> bundleItem ids
        if (sourceBundle != null) {
            for (BundleItem item : sourceBundle.getItems()) {
                // Overwrites each item's bundle id with the source bundle's item id where they
                // differ; this runs before cloning, so the working copy is taken after the ids are
                // set.
                if (item.getBundleId() != sourceBundle.getItemId()) {
                    item.setBundleId(sourceBundle.getItemId());
                }
            }
        }
    }
}
