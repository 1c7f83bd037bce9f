package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.GUIUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * A customizable table model that displays location specific pricing information related to a particular saleable.
 *
 */
public class LocationPricingTableModel extends AbstractSaleableTableModel {

    /**
     * Column indices used by getValueAt, isCellEditable and getCellDataType; their order must
     * match the labels added in initColumns.
     */
    public static final int locationColumn = 0;
    public static final int taxCodeColumn = 1;
    public static final int priceColumn = 2;

    /**
     * Preferred widths, one per column, in column order.
     */
    private static final int[] columnWidths = {700, 200, 700};

    protected Vector columnNames;
    protected GlobalSettings settings;
    protected ResourceBundle bundle;
    protected Saleable saleable;
    protected GenericPricingPanel pricingPanel;
    /**
     * Only setPricings assigns this field; the constructor hands its collection to the superclass
     * instead, so getPricings returns null until setPricings is called.
     */
    private Collection<SaleableTripPricing> pricings;
    protected Object[] pricingRows;
    protected List<Long> tripIds;
    //List of tripIds that don't have pricing yet
    protected List<Long> unpricedTripIds;
    protected boolean editable;

    /**
     * Create a new location specific pricing table model that is initially loaded with the given pricings.
     *
     * @param bundle the resource bundle used to retrieve localized string constants
     * @param parentFrame the parent frame to use for modal dialogs generated from this table
     * @param pricings the collection of pricings
     * @param pricingPanel the panel that owns this table
     * @param tripIds the list of trips
     * @param editable whether pricings can be added or removed
     */
    public LocationPricingTableModel(ResourceBundle bundle, MainWindowActions parentFrame, Collection pricings, GenericPricingPanel pricingPanel, List<Long> tripIds, Boolean editable) {
        super(parentFrame, pricings);
        this.pricingPanel = pricingPanel;
        this.settings = OMSClient.getGlobalSettings();
        this.bundle = bundle;
        this.tripIds = tripIds;
        this.editable = editable;
        initColumns();
    }

    protected void initColumns() {
        columnNames = new Vector();
        columnNames.add(bundle.getString("LOCATION_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TAX_CODE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("PRICE_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Get the current collection of location specific pricings managed by this table model.
     *
     * @return a java.util.Collection of SaleableTripPricings.
     */
    public Collection<SaleableTripPricing> getPricings() {
        return pricings;
    }

    /**
     * Set the collection of location specific pricings for this model. The table is automatically refreshed after this
     * operation.
     *
     * @param pricings a java.util.Collection of SaleableTripPricings.
     */
    public void setPricings(Collection pricings) {
        this.pricings = pricings;
        refresh();
    }

    /**
     * Get the number of pricing rows.
     *
     * @return an int indicating the number of location specific pricing rows.
     */
    public int getRowCount() {
        // When editable and a saleable is set, one extra row follows the pricings and acts as the
        // "click to add" row; for example, 3 pricings give 4 rows.
        int extraRows = (editable && saleable != null) ? 1 : 0;
        return (pricingRows != null) ? (pricingRows.length + extraRows) : extraRows;
    }

    /**
     * Get the SaleableTripPricing at the current row index of the table.
     *
     * @param rowIndex the location specific pricing row number to retrieve
     * @return a SaleableTripPricing instance for the specified row
     */
    public Object getItemAt(int rowIndex) {
        SaleableTripPricing pricing = null;

        if (pricingRows != null && rowIndex >= 0 && rowIndex < pricingRows.length) {
            pricing = (SaleableTripPricing) pricingRows[rowIndex];
        }

        return pricing;
    }

    /**
     * Get the value of the cell at the specified row and column.
     *
     * @param rowIndex the row whose value is to be looked up
     * @param columnIndex the column whose value is to be looked up
     * @return the value object at the specified column and row
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // Rows past the pricings fall through to the add-row label, which is shown only when
        // editable and the index equals the pricing count.
        if (pricingRows != null && rowIndex < pricingRows.length && pricingRows[rowIndex] != null) {
            SaleableTripPricing pricing = (SaleableTripPricing) pricingRows[rowIndex];
            switch (columnIndex) {
                case locationColumn:
                    value = settings.getTrip(pricing.getTripId());
                    break;
                case taxCodeColumn:
                    value = pricing.getClientTaxCode() != null ? pricing.getClientTaxCode() : "";
                    break;
                case priceColumn:
                    // setScale(2) pads, so 12.5 shows as 12.50, and rounds half up, so a price
                    // such as 12.345 shows as 12.35.
                    value = pricing.getClientPrice() != null ? pricing.getClientPrice().setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                    break;
                default:
                    break;
            }
        } else if (editable && pricingRows != null && rowIndex == pricingRows.length) {
            value = bundle.getString("CLICK_TO_ADD_LOCATION_SPECIFIC_PRICING_LABEL");
        }
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Null values and rows outside the superclass's rows array are ignored rather than passed
        // on.
        if (value != null && rows != null && rowIndex < rows.length) {
            super.setValueAt(value, rowIndex, columnIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        boolean result = false;
        // Only the location column is editable, and never on the last row, which is the add row
        // when editable.
        if (editable && column == locationColumn && row < getRowCount() - 1) {
            result = true;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void rowsChanged(int firstRow, int lastRow) {
        // Without a saleable there is nothing to edit or add pricing to, so no dialog opens.
        if (saleable == null) {
            return;
        }

        // Existing rows open the edit dialog only for users holding privilege 5, and the dialog is
        // offered every trip in tripIds.
        if (source.getCurrentUser().hasPrivilege(5L) && firstRow < pricingRows.length) {
            SaleableTripPricing itemAt = (SaleableTripPricing) getItemAt(firstRow);
            if (itemAt != null) {
                TripPricingEditDialog dialog = new TripPricingEditDialog(GUIUtil.getOMSParentFrame(), true, source, this, saleable, itemAt, tripIds);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }
        } else if (editable && firstRow == pricingRows.length) {

            if (unpricedTripIds != null && !unpricedTripIds.isEmpty()) {
                TripPricingEditDialog dialog = new TripPricingEditDialog(GUIUtil.getOMSParentFrame(), true, source, this, saleable, null, unpricedTripIds);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        bundle.getString("UNABLE_TO_CREATE_LOCATION_SPECIFIC_PRICING_MESSAGE"),
                        bundle.getString("UNABLE_TO_CREATE_LOCATION_SPECIFIC_PRICING_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
            }

        }
    }

    /**
     * Set the saleable instance for which location specific pricing will be displayed.
     *
     * @param saleable a Saleable instance
     */
    public void setSaleable(Saleable saleable) {
        this.saleable = saleable;
        refresh();
    }

    /**
     * Returns the cell data type code per column; when editable, the last row is overridden with
     * the add-row codes.
     */
    public int getCellDataType(int row, int column) {
        int dataType = 0;
        switch (column) {
            case taxCodeColumn:
                dataType = 1028;
                break;
            case priceColumn:
                dataType = 1001;
                break;
            default:
                break;
        }

        if (editable && row == getRowCount() - 1) {
            dataType = column == locationColumn ? 1111 : 1112;
        }

        return dataType;
    }

    /**
     * {@inheritDoc}
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Removing before adding replaces the stored copy of the saleable with the one just saved and
     * puts it at the end of items; the panel's saleable table is then redrawn.
     */
    public void handleSuccess(Object value) {
        items.remove(value);
        items.add(value);
        saleable = (Saleable) value;
        refresh();
        pricingPanel.refreshSaleableTable();
    }

    /**
     * Rebuilds the rows from the saleable's trip pricing map, limited to trips in tripIds. If the
     * saleable or its map is null, pricingRows stays null and unpricedTripIds keeps its previous
     * value.
     */
    public void refresh() {
        pricingRows = null;

        if (saleable != null && saleable.getTripSpecificPricingMap() != null) {
            unpricedTripIds = new ArrayList<Long>();
            for (Long tripId : tripIds) {
                if (!saleable.getTripSpecificPricingMap().containsKey(tripId)) {
                    unpricedTripIds.add(tripId);
                }
            }

            List matches = new ArrayList();

            // The double cast lets the raw entry set be iterated as Map.Entry objects.
            for (Map.Entry entry : (Set<Map.Entry>) (Set) saleable.getTripSpecificPricingMap().entrySet()) {
                if (tripIds.contains(entry.getKey())) {
                    matches.add(entry.getValue());
                }
            }

            pricingRows = matches.toArray();
            // Arrays.sort needs the pricing values to be mutually Comparable, or it throws
            // ClassCastException.
            Arrays.sort(pricingRows);
        }
        fireTableDataChanged();
    }

    public void deleteRows(int[] rowIndexes) {
        // The row indexes are not used; deletion is left to the pricing panel, which is called
        // with null.
        pricingPanel.deleteTripPricing(null);
    }

    @Override
    public boolean isRowRemovable(int row) {
        // Only priced rows are removable, so the add row never is, and nothing is removable when
        // the model is not editable.
        Boolean removable = false;
        if (editable && pricingRows != null) {
            removable = row < pricingRows.length;
        }
        return removable;
    }

    @Override
    public void removeClickedRow(int rowIndex) {
        if (this.isRowRemovable(rowIndex)) {
            deleteRows(new int[]{rowIndex});
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        Class columnClass;
        switch (columnIndex) {

            // The location column declares Trip, matching the trip value getValueAt returns for
            // it; every other column reports Object.
            case 0:
                columnClass = Trip.class;
                break;
            default:
                columnClass = Object.class;
                break;
        }
        return columnClass;
    }
}
