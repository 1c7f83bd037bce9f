package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.common.PinnedFirstComparator;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

/**
 * Listener for the row sorter that passes the current sort order on to the comparators
 */
class SortOrderListener implements RowSorterListener {

    /* Handles sorting for the table */
    @SuppressWarnings("unchecked")
    @Override
    public void sorterChanged(RowSorterEvent e) {
        // Notify the comparator if the sort order has changed!
        ((PinnedFirstComparator) ((TableRowSorter) e.getSource()).getComparator(0)).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
        ((PinnedFirstComparator) ((TableRowSorter) e.getSource()).getComparator(2)).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
    }
    
    final TemplateTranslationsDialog dialog;

    SortOrderListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
