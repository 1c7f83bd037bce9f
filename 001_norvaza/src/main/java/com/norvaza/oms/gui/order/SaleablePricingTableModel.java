package com.norvaza.oms.gui.order;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.TypedTableModel;

/**
 * The products and services that can be added to an order, one row each: catalog number, the
 * client's price at the order's location, and the item. While an insurer is chosen, items that
 * insurer covers show the insurer's coverage (its description, catalog number and price) in place
 * of the plain item. A row becomes a sale of one unit at the shown price.
 */
public class SaleablePricingTableModel extends TypedTableModel {

    public static final int COLUMN_CATALOG_NO = 0;
    public static final int COLUMN_PRICE = 1;
    public static final int COLUMN_ITEM = 2;

    private final List<Saleable> saleables = new ArrayList<>();
    private final ClientOrder clientOrder;
    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    private InsurerID insurerId;

    public SaleablePricingTableModel(ResourceBundle labels, Set itemList, ClientOrder clientOrder, GlobalSettings settings) {
        this.clientOrder = clientOrder;
        if (itemList != null) {
            for (Object item : itemList) {
                saleables.add((Saleable) item);
            }
        }
        Vector columnNames = new Vector();
        columnNames.add(labels.getString("CATALOG_NO_COLUMN_LABEL"));
        columnNames.add(labels.getString("CLIENT_PRICE_COLUMN_LABEL"));
        columnNames.add(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /** Shows the coverage of this insurer, or the plain items when null. */
    public void setInsurerId(InsurerID insurerId) {
        this.insurerId = insurerId;
        fireTableDataChanged();
    }

    /** The insurer's coverage of the row's item, or null when none applies. */
    private InsurerSaleableCoverage coverageAt(int row) {
        return insurerId != null ? saleables.get(row).getInsurerCoverage(insurerId) : null;
    }

    private BigDecimal priceAt(int row) {
        InsurerSaleableCoverage coverage = coverageAt(row);
        if (coverage != null) {
            return coverage.getClientPrice();
        }
        return clientOrder != null ? saleables.get(row).getClientPrice(clientOrder.getTripId()) : saleables.get(row).getClientPrice();
    }

    @Override
    public int getRowCount() {
        return saleables != null ? saleables.size() : 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        InsurerSaleableCoverage coverage = coverageAt(row);
        switch (column) {
            case COLUMN_CATALOG_NO:
                return coverage != null ? coverage.getCatalogNo() : saleables.get(row).getCatalogNo();
            case COLUMN_PRICE:
                BigDecimal price = priceAt(row);
                return price != null ? currencyFormat.format(price) : null;
            case COLUMN_ITEM:
                return coverage != null ? coverage : saleables.get(row);
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getCellDataType(int row, int column) {
        return TYPE_NONE;
    }

    @Override
    public Object getItemAt(int row) {
        return saleables.get(row);
    }

    /**
     * A sale of one unit of the row's item at the shown price, carrying the insurer's coverage
     * when one applies.
     */
    public SaleableSale getSaleAt(int row) {
        Saleable saleable = saleables.get(row);
        InsurerSaleableCoverage coverage = coverageAt(row);
        SaleableSale sale = new SaleableSale();
        sale.setSaleable(saleable);
        sale.setDescription(coverage != null ? coverage.getDescription() : saleable.getName());
        sale.setQuantity(1);
        sale.setPrice(priceAt(row));
        sale.setClientTaxCode(saleable.getClientTaxCode());
        if (coverage != null) {
            sale.setSelectedInsurerCoverage(coverage);
        }
        return sale;
    }
}
