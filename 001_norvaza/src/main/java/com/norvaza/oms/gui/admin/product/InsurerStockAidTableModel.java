/*
 * Shows stock aids in seven columns for an insurer, with the last column holding client prices or
 * manufacturer costs depending on priceMode. Rows come from the inherited aids collection and its
 * aidRows array snapshot, which getValueAt reads and addAid rebuilds. When an order is supplied,
 * the model column carries the whole StockAid and becomes the only editable cell, and fallback
 * prices use the order's trip. Price cells hold maps keyed by pricing category id, with -1 marking
 * a single price not tied to a category.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.lang.ObjectUtils;

public class InsurerStockAidTableModel extends StockAidTableModel {
    /**
     * One width per column built in the constructor, seven in all.
     */
    private static int[] columnWidths3 =  {90,170, 90, 70, 100, 50, 50};

    /**
     * Index 6 is the parent's recall date column; this model has no recall date, so index 6 holds
     * prices instead.
     */
    public static final int priceColumn = 6;
    protected InsurerID insurer;

    /**
     * True shows client prices and false shows the aid's manufacturer invoice amount; no setter is
     * shown, so it stays fixed after construction.
     */
    protected boolean priceMode;
    protected ClientOrder order;

    public InsurerStockAidTableModel(ResourceBundle bundle, InsurerID insurerID, boolean priceMode, ClientOrder order) {
        super(bundle);
        this.insurer = insurerID;
        this.priceMode = priceMode;
        this.order = order;
        columnNames = new Vector();
        columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODEL_COLUMN_LABEL"));
        columnNames.add(bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("COLOR_COLUMN_LABEL"));
        columnNames.add(bundle.getString("NOTES_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RETURN_DATE_COLUMN_LABEL"));
        if (priceMode) {
            columnNames.add(bundle.getString("PRICE_COLUMN_LABEL"));
        } else {
            columnNames.add(bundle.getString("COST_COLUMN_LABEL"));
        }
        // Null data installs only the headers; cell values always come from aidRows through
        // getValueAt.
        setDataVector(null, columnNames.toArray());
    }


    /**
     * {@inheritDoc}
     */
    public Object getValueAt(int row, int column) {
        Object value = null;
        if (aidRows != null) {
            StockAid aid = (StockAid) aidRows[row];
            // The model is looked up for every cell, so an aid whose model id is missing from
            // global settings fails even on columns that do not use the model.
            HearingAidModel model = settings.getModel(aid.getModelID().getModelId());
            switch (column) {
                case manufacturerColumn:
                    value = model.getManufacturer().getName();
                    break;

                case modelColumn:
                    if (order == null) {
                        value = model.getName();
                    } else {
                        // With an order, the cell gets the StockAid itself, which matches the
                        // non-zero data type getCellDataType reports and the editable state
                        // isCellEditable allows for this column.
                        value = aid;
                    }
                    break;
                case serialNumberColumn:
                    value = aid.getSerialNumber();
                    break;

                case colorColumn:
                    value = aid.getColor();
                    break;

                case notesColumn:
                    // Notes text and the not-for-resale flag travel together under the parent's
                    // shared keys, so one cell can show both.
                    Map map = new HashMap();
                    map.put(StockAidTableModel.notesKey, aid.getNotes());
                    map.put(StockAidTableModel.notForResaleKey, aid.isNotForResale());
                    value = map;
                    break;

                case returnDateColumn:
                    value = aid.getReturnDate() != null ? aid.getReturnDate() : null;
                    break;
                case priceColumn:
                    value = getPricesByCategory(aid, model, priceMode);
                    break;


                default:
                    break;
            }
        }
        return value;
    }

    /**
     * Returns category id to price, sorted by key. For type-1 insurers in price mode, each active
     * category the model covers adds its client price; for example, with categories 3 and 7 and
     * coverage only under 7, the result is {7: that price}. With no category price, key -1 gets
     * the order trip's price, falling back to the model's client price. In cost mode, key -1 maps
     * to the aid's invoice amount.
     */
    public Map<Long,BigDecimal> getPricesByCategory(StockAid aid, HearingAidModel model, boolean priceMode) {

        Map<Long,BigDecimal> prices = new TreeMap<Long,BigDecimal>();
        if (priceMode) {
            if (insurer != null && insurer.getInsurerType() == 1) {
                // The double cast turns the raw list into a typed one; every element must be a
                // PricingCategory or the loop throws.
                for (PricingCategory pricingCategory : (ArrayList<PricingCategory>) (ArrayList) OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurer)) {
                    InsurerHearingAidModelCoverage insurerCoverage = model.getInsurerCoverage(insurer, pricingCategory.getItemId());
                    if (insurerCoverage != null) {
                        prices.put(pricingCategory.getItemId(), insurerCoverage.getClientPrice());
                    }
                }
            }
            // The fallback runs only when no category price was found, including when the insurer
            // is null or not of type 1.
            if (prices.isEmpty() && order != null) {
                prices.put(-1l, (BigDecimal) ObjectUtils.defaultIfNull(model.getTripSpecificPrice(order.getTripId()), model.getClientPrice()));
            } else if (prices.isEmpty()) {
                prices.put(-1l,model.getClientPrice());
            }
        } else {
            prices.put(-1l,aid.getMfrInvoiceAmount());
        }
        return prices;

    }

    /**
     * {@inheritDoc}
     */
    public int[] getColumnWidths() {
        return columnWidths3;
    }


    /**
     * Only the model column varies by row context: it gets a non-zero type when an order exists,
     * keeping rendering in line with editability.
     */
    public int getCellDataType(int rowIndex, int columnNumber) {
        int dataType = 0;
        switch (columnNumber) {
            case modelColumn:
                dataType = order == null ? 0 : 1179;
                break;
            case notesColumn:
                dataType = 1113;
                break;
            case returnDateColumn:
                dataType = 1018;
                break;
            case priceColumn:
                dataType = 1001;
                break;

            default:
                break;
        }
        return dataType;
    }

    /**
     * {@inheritDoc}
     */
    public void addAid(StockAid aid) {
        if (aids == null) {
            aids = new ArrayList();
        }

        // The passed aid itself is changed, so it enters this list with no pricing category
        // chosen.
        aid.setPricingCategoryId(null);

        // All added aids are appended at end of list
        aids.add(aid);

        // The array is rebuilt after each add because getValueAt and getRowCount read the
        // snapshot, not the collection.
        aidRows = aids.toArray();
        fireTableDataChanged();
    }

    /**
     * {@inheritDoc}
     */
    public void setValueAt(Object value, int row, int column) {
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCellEditable(int row, int column) {
        // Only the model cell is editable, and only with an order, since only then does that cell
        // hold the aid.
        return order != null && column == modelColumn;
    }

    public InsurerID getInsurer() {
        return insurer;
    }

    /**
     * No table event is fired here; the new insurer affects prices only when cells are next read.
     */
    public void setInsurer(InsurerID insurer) {
        this.insurer = insurer;
    }
}
