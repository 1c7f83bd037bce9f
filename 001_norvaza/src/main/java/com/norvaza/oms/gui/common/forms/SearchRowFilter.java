/*
 * Keeps a table row only when its first column holds a SelectableItem whose display text contains
 * the current search field text, ignoring case. The text is read on each call, and empty text
 * keeps every such row because contains("") is true.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class SearchRowFilter extends RowFilter<DefaultTableModel, Object> {
    final FormSelectionPanel owner;

    SearchRowFilter(FormSelectionPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean include(RowFilter.Entry<? extends DefaultTableModel, ? extends Object> entry) {
        boolean include = false;
        if (entry.getValue(0) instanceof SelectableItem) {
            String itemString = ((SelectableItem) entry.getValue(0)).getDisplayText().toLowerCase();
            if (itemString.contains(this.owner.searchField.getText().toLowerCase())) {
                include = true;
            }
        }
        return include;
    }
}
