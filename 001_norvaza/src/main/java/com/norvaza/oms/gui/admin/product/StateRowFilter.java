/*
 * A row filter that keeps only rows whose aid state equals the panel.stockAidStates entry at the
 * status combo box's selected index.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.RowFilter;

class StateRowFilter extends RowFilter<StockAidTableModel, Integer>
{
    // Keeps rows whose state matches the value for the selected status entry
    @Override
    public boolean include(final Entry<? extends StockAidTableModel, ? extends Integer> entry) {
        // The state is boxed so that equals compares it with that array element; the element must
        // be an equal Integer to match.
        if (Integer.valueOf(entry.getModel().getAid(entry.getIdentifier()).getState()).equals(this.panel.stockAidStates[this.panel.statusComboBox.getSelectedIndex()])) {
            return true;
        }
        return false;
    }
    
    StateRowFilter(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
