/*
 * A table row filter that combines a sale-type choice from two toggle buttons with a status choice
 * from the combo box. A row is shown only when it passes both.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.StockAid;

import javax.swing.RowFilter;

class SaleTypeRowFilter extends RowFilter<StockAidTableModel, Integer>
{
    @Override
    public boolean include(final Entry<? extends StockAidTableModel, ? extends Integer> entry) {
        final StockAid stockaid = entry.getModel().getAid(entry.getIdentifier());
        // Example: hide demos is on, demos only is off, and the aid is not for resale. Then
        // forSale and notForSale are false and showAll is false, so the row is hidden.
        final boolean forSale = this.panel.hideDemosButton.isSelected() && !stockaid.isNotForResale();
        final boolean notForSale = this.panel.demosOnlyButton.isSelected() && stockaid.isNotForResale();
        final boolean showAll = !this.panel.hideDemosButton.isSelected() && !this.panel.demosOnlyButton.isSelected();
        // Index 0 of the status combo box shows every state
        final boolean showStatus = this.panel.statusComboBox.getSelectedIndex() == 0 || stockaid.getState() == this.panel.statusComboBox.getSelectedIndex();
        // If both toggles are on, every aid passes the sale-type test, because forSale and
        // notForSale together cover both cases.
        return showStatus && (forSale || notForSale || showAll);
    }
    
    SaleTypeRowFilter(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
