package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.pricingupdate.HearingAidModelUpdate;
import com.norvaza.oms.pricingupdate.InsurerHearingAidModelCoverageUpdate;
import com.norvaza.oms.pricingupdate.InsurerItemCoverageUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Read-only model listing the individual changes inside one pricing update. Each row is one
 * PricingUpdateItem, shown with manufacturer, item, change summary, old value and new value
 * columns.
 */
public class PricingUpdateChangesTableModel extends TypedTableModel {

    /** Column representing an Update Item's Manufacturer. */
    public static final int MANUFACTURER_COLUMN  = 0;
    /** Column representing an Update Item's HA Brand/Model.*/
    public static final int ITEM_COLUMN  = 1;
    /** Column representing the changes made in the Item.*/
    public static final int CHANGES_COLUMN  = 2;
    /** Column representing the Update Item's OLD Info.*/
    public static final int OLD_VALUE_COLUMN = 3;
    /** Column representing the Update Item's NEW Info.*/
    public static final int NEW_VALUE_COLUMN = 4;

    /** An array used to store the width of each column in pixels. */
    private static int[] columnWidths = {
            80, 200, 180, 150, 150
    };

    /** A Vector containing a list of column names. */
    private Vector columnNames;

    /** A Collection of all items to be displayed. */
    private Collection items;

    /** An Object[] representation of our current Items */
    private Object[] itemArray;

    /** The GlobalSettings instance. */
    private GlobalSettings settings =
            OMSClient.getGlobalSettings();

    /** The resource bundle used to look up labels.*/
    private ResourceBundle bundle;

    /**
     * Constructor.
     *
     * @param bundle The ResourceBundle used to look up labels.
     */
    public PricingUpdateChangesTableModel(ResourceBundle bundle) {
        // The bundle is kept beyond the constructor because getValueAt looks up change and status
        // labels each time a cell is rendered.
        this.bundle = bundle;
        columnNames = new Vector();
        columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ITEM_COLUMN_LABEL"));
        columnNames.add(bundle.getString("CHANGES_COLUMN_LABEL"));
        columnNames.add(bundle.getString("OLD_VALUE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("NEW_VALUE_COLUMN_LABEL"));
        // Starts with no data vector; rows are served from itemArray, which is why getRowCount and
        // getValueAt are overridden.
        setDataVector((Object[][])null, columnNames.toArray());
    }

    /**
     * Return the number of rows in the model.
     */
    public int getRowCount() {
        // A null collection means an empty table rather than an error.
        return this.items != null ? items.size() : 0;
    }

    /**
     * The update item shown in the row, as the release and delete buttons take it.
     */
    public Object getItemAt(int row) {
        return this.itemArray[row];
    }

    /**
     * Rebuilds the items.
     */
    protected void rebuildRows() {
        // With null items the previous itemArray stays, but getRowCount and getValueAt both treat
        // null items as empty, so no stale rows appear.
        if (items != null) {
            // toArray returns a new array, so later changes to the collection are not seen until
            // setItems or rebuildRows runs again.
            this.itemArray = items.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Set all visible items.
     * @param items The items to add to this model.
     */
    public void setItems(Collection items) {
        // The caller's collection is held as is, not copied; null clears the table.
        this.items = items;
        rebuildRows();
    }

    /**
     * Get all visible Items.
     * @return The collection of Items in this model.
     */
    public Collection getItems() {
        return this.items;
    }

    /**
     * Returns the PricingUpdateItem at the given index.
     * @param index The index to retrieve the item for.
     * @return the PricingUpdateItem at the provided index.
     */
    public PricingUpdateItem getPricingUpdateItem(int index) {
        // Returns null for a null collection or an index outside the snapshot instead of throwing.
        PricingUpdateItem item = null;
        if (items != null
                && index >= 0 && index < this.itemArray.length) {
            item = (PricingUpdateItem)this.itemArray[index];
        }
        return item;
    }

    /**
     * Gets the object at the specified location.
     * @return the object at the specified coordinates.
     */
    public Object getValueAt(int row, int col) {
        // Every cell is a String; unknown columns and a null collection give "".
        String o = "";
        if (items != null) {
            PricingUpdateItem item = (PricingUpdateItem)itemArray[row];
            InsurerItemCoverageUpdate icu = null;
            // 1: insurer coverage item, 0: hearing aid model item
            int type = item.getUpdateItemType();
            long manId = item.getManufacturerId();
            boolean coverageUpdateItem = false;
            boolean priceChanged = false;
            boolean catChanged = false;
            if (type == 1) {
                // Same object as item, cast again to reach insurer prices and catalog numbers.
                icu = (InsurerItemCoverageUpdate)this.itemArray[row];
                coverageUpdateItem = true;
                // A missing old vendor price always counts as a price change. The flag compares
                // the vendor prices the value columns below show.
                if (icu.getOldVendorPrice() == null
                        || !icu.getOldVendorPrice().equals(icu.getNewVendorPrice())) {
                    priceChanged = true;
                }
                // Catalog numbers compare ignoring case, so "ab12" against "AB12" is no change; a
                // missing old one always counts as changed.
                if (icu.getOldCatalogNo() == null
                        || !icu.getOldCatalogNo().equalsIgnoreCase(icu.getNewCatalogNo())) {
                    catChanged = true;
                }

            }
            switch (col) {
                case MANUFACTURER_COLUMN:
                    // Any other type value leaves the manufacturer cell empty.
                    if (type == 1
                            || type == 0) {
                        o = settings.getManufacturer(manId).getName();
                    }
                    break;
                case ITEM_COLUMN:
                    o = item.getItemDescription();
                    break;
                case CHANGES_COLUMN:
                    if (coverageUpdateItem) {
                        InsurerID insurerId = new InsurerID(icu.getInsurerId(), 1, null, true);
                        o = settings.getInsurer(insurerId).getName();
                        // The pricing category description is appended only when the insurer has
                        // more than one pricing category.
                        if (type == 1 && settings.getPricingCategoriesByInsurer(insurerId).size() > 1) {
                            // Precondition: a type 1 item reaching here must be an
                            // InsurerHearingAidModelCoverageUpdate, or this cast throws
                            // ClassCastException.
                            InsurerHearingAidModelCoverageUpdate hacu = (InsurerHearingAidModelCoverageUpdate) icu;
                            if (settings.getPricingCategoryById(hacu.getPricingCategoryId()) != null) {
                                o += " " + settings.getPricingCategoryById(hacu.getPricingCategoryId()).getDescription();
                            }
                        }
                        if (priceChanged) {
                            o += " " + bundle.getString("PRICING_UPDATE_PRICING_CHANGE");
                        }
                        // With both flags set the cell reads "<insurer> <price label> / <catalog
                        // label>"; with one flag only a single space separates it from the insurer
                        // name.
                        if (catChanged) {
                            if (priceChanged) {
                                o += " / ";
                            } else {
                                o += " ";
                            }
                            o += bundle.getString("PRICING_UPDATE_CATALOG_NO_CHANGE");
                        }
                    }
                    else if (type == 0) {
                        // Unlike coverage items, a field counts as changed only when its old value
                        // is non-null. Labels are joined with " / ", and the first label gets no
                        // separator.
                        HearingAidModelUpdate hamu = (HearingAidModelUpdate)item;
                        o = "";
                        if (hamu.getOldModelName() != null
                                && !hamu.getOldModelName().equalsIgnoreCase(hamu.getNewModelName())) {
                            o = bundle.getString("PRICING_UPDATE_NAME_CHANGE");
                        }
                        if (hamu.getOldStyleId() != null
                                && !hamu.getOldStyleId().equals(hamu.getNewStyleId())) {
                            o += o.isEmpty() ? bundle.getString("PRICING_UPDATE_STYLE_CHANGE") :  " / " + bundle.getString("PRICING_UPDATE_STYLE_CHANGE");
                        }
                        if (hamu.getOldCatalogNo() != null
                                && !hamu.getOldCatalogNo().equalsIgnoreCase(hamu.getNewCatalogNo())) {
                            o += o.isEmpty() ? bundle.getString("PRICING_UPDATE_CATALOG_NO_CHANGE") :  " / " + bundle.getString("PRICING_UPDATE_CATALOG_NO_CHANGE");
                        }
                        if (hamu.getOldVendorPrice() != null
                                && !hamu.getOldVendorPrice().equals(hamu.getNewVendorPrice())) {
                            o += o.isEmpty() ? bundle.getString("PRICING_UPDATE_PRICING_CHANGE") :  " / " + bundle.getString("PRICING_UPDATE_PRICING_CHANGE");
                        }
                        if (hamu.getOldStatus() != null
                                && !hamu.getOldStatus().equals(hamu.getNewStatus())) {
                            o += o.isEmpty() ? bundle.getString("PRICING_UDPATE_STATUS_CHANGE") :  " / " + bundle.getString("PRICING_UDPATE_STATUS_CHANGE");
                        }
                        // Any newline inside the joined labels is shown as " / " so the cell stays
                        // on one line.
                        o = o.replaceAll("\n", " / ");
                    }
                    break;
                case OLD_VALUE_COLUMN:
                    // Shows the old price, the old catalog number, or "price / catalog"; "-"
                    // stands for a missing value.
                    if (coverageUpdateItem) {
                        if (priceChanged) {
                            o = (icu.getOldVendorPrice() == null) ? "-" : icu.getOldVendorPrice().toString();
                            if (catChanged) {
                                // When both changed and the old catalog number is null, the price
                                // is followed by " / -".
                                o = o + " / " + (icu.getOldCatalogNo() == null ? "-" : icu.getOldCatalogNo());
                            }
                        }
                        else if (catChanged) {
                            o = (icu.getOldCatalogNo() == null) ? "-" : icu.getOldCatalogNo();
                        }
                    }
                    else if (type == 0) {
                        // Values are joined with "\n" and converted to " / " at the end; for
                        // example, a changed name and price yield "name / price".
                        HearingAidModelUpdate hamu = (HearingAidModelUpdate)item;
                        o = "";
                        if (hamu.getOldModelName() != null
                                && !hamu.getOldModelName().equalsIgnoreCase(hamu.getNewModelName())) {
                            o = hamu.getOldModelName();
                        }
                        if (hamu.getOldStyleId() != null
                                && !hamu.getOldStyleId().equals(hamu.getNewStyleId())) {
                            // Style ids resolve to their descriptions through GlobalSettings.
                            o += o.isEmpty() ? settings.getStyle(hamu.getOldStyleId()).getDescription() : "\n" + settings.getStyle(hamu.getOldStyleId()).getDescription();
                        }
                        if (hamu.getOldCatalogNo() !=null
                                && !hamu.getOldCatalogNo().equalsIgnoreCase(hamu.getNewCatalogNo())) {
                            o += o.isEmpty() ? hamu.getOldCatalogNo() : "\n" + hamu.getOldCatalogNo();
                        }
                        if (hamu.getOldVendorPrice() != null
                                && !hamu.getOldVendorPrice().equals(hamu.getNewVendorPrice())) {
                            // The price is read through item, which is the same object as hamu.
                            o += o.isEmpty() ? item.getOldVendorPrice().toString() : "\n" + item.getOldVendorPrice().toString();
                        }
                        if (hamu.getOldStatus() != null
                                && !hamu.getOldStatus().equals(hamu.getNewStatus())) {
                            o += o.isEmpty() ? bundle.getString(hamu.getOldStatus().booleanValue() ? "ACTIVE_LABEL" : "INACTIVE_LABEL") : "\n" + bundle.getString(hamu.getOldStatus().booleanValue() ? "ACTIVE_LABEL" : "INACTIVE_LABEL");
                        }
                        o = o.replaceAll("\n", " / ");
                    }
                    break;
                case NEW_VALUE_COLUMN:
                    if (coverageUpdateItem) {
                        if (priceChanged) {
                            o = (icu.getNewVendorPrice() == null) ? "-" : icu.getNewVendorPrice().toString();
                            if (catChanged) {
                                o = o + " / " + (icu.getNewCatalogNo() == null ? "-" : icu.getNewCatalogNo());
                            }
                        }
                        else if (catChanged) {
                            o = (icu.getNewCatalogNo() == null) ? "-" : icu.getNewCatalogNo();
                        }
                    }
                    else if (type == 0) {
                        HearingAidModelUpdate hamu = (HearingAidModelUpdate)item;
                        o = "";
                        // Fields are tested from the new side. A field whose new value is null is
                        // left out here, even though the old-value column still lists it.
                        if (hamu.getNewModelName() != null
                                && !hamu.getNewModelName().equalsIgnoreCase(hamu.getOldModelName())) {
                            o = hamu.getNewModelName();
                        }
                        if (hamu.getNewStyleId() != null
                                && !hamu.getNewStyleId().equals(hamu.getOldStyleId())) {
                            o += o.isEmpty() ? settings.getStyle(hamu.getNewStyleId()).getDescription() : "\n" + settings.getStyle(hamu.getNewStyleId()).getDescription();
                        }
                        if (hamu.getNewCatalogNo() !=null
                                && !hamu.getNewCatalogNo().equalsIgnoreCase(hamu.getOldCatalogNo())) {
                            o += o.isEmpty() ? hamu.getNewCatalogNo() : "\n" + hamu.getNewCatalogNo();
                        }
                        if (hamu.getNewVendorPrice() != null
                                && !hamu.getNewVendorPrice().equals(hamu.getOldVendorPrice())) {
                            o += o.isEmpty() ? item.getNewVendorPrice().toString() : "\n" + item.getNewVendorPrice().toString();
                        }
                        if (hamu.getNewStatus() != null
                                && !hamu.getNewStatus().equals(hamu.getOldStatus())) {
                            o += o.isEmpty() ? bundle.getString(hamu.getNewStatus().booleanValue() ? "ACTIVE_LABEL" : "INACTIVE_LABEL") : "\n" + bundle.getString(hamu.getNewStatus().booleanValue() ? "ACTIVE_LABEL" : "INACTIVE_LABEL");
                        }
                        o = o.replaceAll("\n", " / ");
                    }
                    break;
            }
        }
        return o;
    }

    /**
     * Returns false for all cells because we're not editable.
     *
     * @param row The row being tested
     * @param column The column being tested
     *
     * @return Always false.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Returns the data type of the specified cell.
     *
     * @param row The row identifier.
     * @param column The column identifier.
     *
     * @return Always 0.
     */
    public int getCellDataType(int row, int column) {
        return 0;
    }

    /**
     * Returns the suggested column widths for this model.
     * @return An array of integers representing the suggested columns widths this particular model.
     */
    public int[] getColumnWidths() { return columnWidths; }

    /**
     * Returns the class of the given column.
     * @param columnIndex The column being tested
     * @return Always Object.class
     */
    public Class getColumnClass(int columnIndex) {
        return Object.class;
    }

}
