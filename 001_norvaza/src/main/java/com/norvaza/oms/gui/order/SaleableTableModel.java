/*
 * A read-only table model for the active saleables a user can add to a client order, priced for
 * the client's insurer and the order's trip. applyInsurer filters the full set into
 * visibleSaleables and a sorted rows array, and every cell read indexes rows. Descriptions and
 * catalog numbers come from insurer coverage where it exists; bundles are priced as the sum of
 * their items. createSale builds the sale object by reflection from a class name in the resource
 * bundle.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.reflect.ConstructorUtils;

/**
 * Class definition: Provides the model for a table that allows the user to select
 * from a list of items that can be attached to the order.
 */

public class SaleableTableModel extends TypedTableModel {
    public static final int COLUMN_CATALOG_NO = 0;
    public static final int COLUMN_MANUFACTURER = 1;
    public static final int COLUMN_DESCRIPTION = 2;
    public static final int COLUMN_PRICE = 3;
    /**
     * Widths in the order of the column constants; static, so every instance shares this one
     * array.
     */
    protected static int[] columnWidths = {60, 80, 160, 40};
    protected Vector columnNames;
    protected Set saleables;
    /**
     * Subset of saleables left after applyInsurer's filtering; rebuilt on each call.
     */
    protected Set visibleSaleables;
    /**
     * Sorted copy of visibleSaleables; a table row index is an index into this array.
     */
    protected Object[] rows;
    /**
     * Set together with insurer by applyInsurer: true exactly when insurer is non-null.
     */
    protected boolean insurerSpecific = false;
    protected InsurerID insurer = null;
    protected ClientOrder order;
    /**
     * Static, so each new model replaces the settings seen by every instance.
     */
    protected static GlobalSettings settings;
    protected ResourceBundle labels;

    public SaleableTableModel(ResourceBundle bundle, Set saleables, ClientOrder order, GlobalSettings gs) {
        super();
        this.order = order;
        settings = gs;
        labels = bundle;
        loadColumnNames(bundle);
        this.saleables = saleables;
        visibleSaleables = new HashSet();
        // insurer is still null here, so the first filter runs without an insurer and hides every
        // insurer-specific service until applyInsurer gets a qualifying id.
        applyInsurer(insurer);
    }

    protected void loadColumnNames(final ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("CATALOG_NO_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("PRICE_COLUMN_LABEL"));
        // Sets only the column headers; row data is served by the overridden getters, not by a
        // data vector.
        setDataVector(null, columnNames.toArray());
    }

    public void applyInsurer(InsurerID id) {
        visibleSaleables.clear();
        // Only an id that is non-zero and of insurer type 1 counts. Null or any other id clears
        // the insurer, so coverage lookups are skipped later.
        if (id == null || id.getId() == 0 || id.getInsurerType() != 1) {
            insurerSpecific = false;
            insurer = null;
        } else {
            insurerSpecific = true;
            insurer = id;
        }
        for (Iterator i = saleables.iterator(); i.hasNext();) {
            Saleable saleable = (Saleable) i.next();
            // Inactive saleables are never shown, whatever the insurer.
            if (!saleable.isActive()) {
                continue;
            } else if (saleable instanceof Service) {
                Service service = (Service) saleable;
                // && binds tighter than ||: a service shows when it is not insurer-specific, or
                // when a qualifying insurer is set and has coverage for it.
                if (!service.isInsurerSpecific() || insurerSpecific && service.getInsurerCoverage(insurer) != null) {
                    visibleSaleables.add(saleable);
                }
            } else {
                visibleSaleables.add(saleable);
            }
        }
        rows = visibleSaleables.toArray();
        // A HashSet has no order, so sorting gives stable row positions; it needs the saleables to
        // be mutually Comparable, or Arrays.sort throws ClassCastException.
        Arrays.sort(rows);
        // A single-argument TableModelEvent tells listeners that all rows may have changed.
        fireTableChanged(new TableModelEvent(this));
    }

    public int getRowCount() {
        // Matches rows.length, since rows is built from this set in the same call.
        return (visibleSaleables != null) ? visibleSaleables.size() : 0;
    }

    /**
     * The row must be valid: getItemAt gives null for an out-of-range index, and the type check
     * below would then throw.
     */
    public BigDecimal getPrice(int row) {
        Saleable saleable = (Saleable) getItemAt(row);
        BigDecimal price = BigDecimal.ZERO;
        InsurerSaleableCoverage coverage = null;
        // saleable type 10 is a bundle
        if (saleable.getSaleableType() == 10) {
            // Example: items at 5.00 × 2 and 3.50 × 1 give 13.50. Each item's price is resolved
            // with the current insurer and the order's trip.
            for (Iterator i = ((Bundle) saleable).getItems().iterator(); i.hasNext();) {
                BundleItem item = (BundleItem) i.next();
                Saleable itemSaleable = item.getSaleable(settings);
                BigDecimal itemClientPrice = itemSaleable.getAppropriateClientPrice(insurer, order.getTripId());
                price = price.add(itemClientPrice.multiply(new BigDecimal(item.getQuantity())));
            }
        } else {
            // The trip-specific price wins; the base client price is used only when it is null.
            BigDecimal clientPrice = (BigDecimal) ObjectUtils.defaultIfNull(
              saleable.getTripSpecificPrice(order.getTripId()), saleable.getClientPrice());
            if (insurer != null) coverage = saleable.getInsurerCoverage(insurer);
            // With no insurer, the trip or base price stands; with one, coverage's client price
            // replaces it when coverage exists.
            if (!insurerSpecific) price = clientPrice;
            else price = coverage != null ? coverage.getClientPrice() : clientPrice;
        }
        return price;
    }

    public char getTaxCode(int row) {
        Saleable saleable = (Saleable) getItemAt(row);
        // Uses the trip-specific tax code if present, otherwise the saleable's client tax code.
        return ((Character) ObjectUtils.defaultIfNull(
          saleable.getTripSpecificTaxCode(order.getTripId()), new Character(saleable.getClientTaxCode()))).charValue();
    }

    public Object getValueAt(int row, int col) {
        Object value = null;
        if (visibleSaleables != null) {
            // Indexes rows directly, so an out-of-range row throws instead of returning null.
            Saleable saleable = (Saleable) rows[row];
            InsurerSaleableCoverage coverage = null;
            if (insurer != null) coverage = saleable.getInsurerCoverage(insurer);
            // Bundles are updated on each read so they carry the model's current insurer and trip.
            if (saleable instanceof Bundle) {
                ((Bundle) saleable).setInsurerID(insurer);
                ((Bundle) saleable).setTripId(order.getTripId());
            }
            switch (col) {
                case COLUMN_CATALOG_NO:
                    // The insurer's own catalog number replaces the product's when coverage
                    // exists.
                    value = (coverage != null) ? coverage.getCatalogNo() : saleable.getCatalogNo();
                    break;
                case COLUMN_MANUFACTURER:
                    if (saleable instanceof Accessory) {
                        // Only accessories carry a manufacturer id; every other type shows "N/A".
                        value = settings.getManufacturer(((Accessory) saleable).getManufacturerId()).getName();
                    } else {
                        value = "N/A";
                    }
                    break;
                case COLUMN_DESCRIPTION:
                    /* if saleable is a battery or an insurer-specific service or there is no coverage
                       for that insurer, return saleable object */
                    if (saleable instanceof BatteryPack || (saleable instanceof Service &&
                      ((Service) saleable).isInsurerSpecific()) || coverage == null) {
                        value = saleable;
                        /* else return coverage */
                    } else {
                        value = coverage;
                    }
                    break;
                case COLUMN_PRICE:
                    // Repeats the coverage lookup inside getPrice, so price and description agree
                    // on the insurer.
                    value = getPrice(row);
                    break;
                default:
                    value = "N/A";
            }
        }
        return value;
    }

    public Object getItemAt(int index) {
        Object object = null;
        if (visibleSaleables != null && index >= 0 && index < rows.length) {
            object = rows[index];
        }
        return object;
    }

    /**
     * Builds the sale by reflection. The class is named under SALEABLE_SALE_OBJECT_CLASS and needs
     * a constructor accepting (Saleable, long, InsurerID, Long). Quantity starts at 1. A missing
     * key, unknown class or unmatched constructor is logged, and null is returned, so callers must
     * handle null.
     */
    public SaleableSale createSale(int index) {
        Saleable saleable = (Saleable) getItemAt(index);
        SaleableSale saleableSale = null;
        try {
            Object[] args = {saleable, 1l, insurer, order.getTripId()};
            Class[] parameterTypes = {Saleable.class, Long.TYPE, InsurerID.class, Long.class};
            String saleableSaleClassName = labels.getString("SALEABLE_SALE_OBJECT_CLASS");
            saleableSale = (SaleableSale) ConstructorUtils.invokeConstructor(
              Class.forName(saleableSaleClassName), args, parameterTypes);
        } catch (Exception exception) {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of " +
              "SaleableSale object", exception);
        }
        return saleableSale;
    }

    public boolean isCellEditable(int row, int col) {
        // Rows are only selected, never edited.
        return false;
    }

    public int getCellDataType(int row, int col) {
        // cell renderer type codes
        int index = 0;
        switch (col) {
            case COLUMN_DESCRIPTION:
                index = 1007;
                break;
            case COLUMN_PRICE:
                index = 1001;

        }
        return index;
    }

    public int[] getColumnWidths() {
        // Returns the shared static array itself, not a copy.
        return columnWidths;
    }

    public Class getColumnClass(int col) {
        // The price column reports BigDecimal so JTable treats it as a number; other columns keep
        // the superclass type.
        return (col == COLUMN_PRICE ? BigDecimal.class : super.getColumnClass(col));
    }
}
