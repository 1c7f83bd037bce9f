/*
 * Keeps a pricing table row when the panel's filter text, compared in lower case, appears in the
 * name column. It also keeps the row on a match in the catalog or price column, when that column
 * is searched.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Filters rows by the text of the panel's filter field.
 */
class SaleableRowFilter extends RowFilter<DefaultTableModel, Object> {

    final SaleablePricingTablePanel panel;
    
    SaleableRowFilter(SaleablePricingTablePanel p) {
        panel = p;
    }

    @Override
    public boolean include(Entry<? extends DefaultTableModel, ? extends Object> entry) {
        boolean showName = false;
        boolean showCatalog = false;
        boolean showPrice = false;

        // The name cell is matched through toString for a Saleable and through its description for
        // a coverage. Any other type leaves showName false.
        if (entry.getValue(2) instanceof Saleable) {
            showName = entry.getValue(2).toString().toLowerCase().contains(panel.filterHandler.getText().toLowerCase());
        } else if (entry.getValue(2) instanceof InsurerSaleableCoverage) {
            showName = ((InsurerSaleableCoverage)entry.getValue(2)).getDescription().toLowerCase().contains(panel.filterHandler.getText().toLowerCase());
        }
        // The catalog column counts only when the client setting puts catalog numbers on the
        // service tree.
        if (entry.getValue(0) != null && OMSClient.isCatalogNumberOnServiceTree()) {
            showCatalog = entry.getValue(0).toString().toLowerCase().contains(panel.filterHandler.getText().toLowerCase());
        }
        // The price column is searched only when hideColumns is set.
        if (entry.getValue(1) != null && panel.hideColumns) {
            showPrice = entry.getValue(1).toString().toLowerCase().contains(panel.filterHandler.getText().toLowerCase());
        }
        
        return showName || showCatalog || showPrice;
    }
    
}
