/*
 * Row filter keeping only rows whose request has a tablet ID, reaching the table model through its
 * owning listener's panel.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;

import javax.swing.RowFilter;

class TabletRowFilter extends RowFilter<FormsRequestTableModel, Integer> {

    final TabletFilterListener owner;
    
    TabletRowFilter(TabletFilterListener owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean include(Entry<? extends FormsRequestTableModel, ? extends Integer> entry) {
        FormsRequest request = (FormsRequest) owner.panel.tableModel.getItemAt(entry.getIdentifier());
        // Rows without a request are excluded.
        return (request == null ? false : request.getTabletId() != null);
    }
}
