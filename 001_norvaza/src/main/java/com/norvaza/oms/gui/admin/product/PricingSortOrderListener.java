package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.PinnedFirstComparator;

import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

/**
 * Passes the current sort order of the first sort key on to the
 * comparators of the first six columns.
 */
class PricingSortOrderListener implements RowSorterListener {

    final HearingAidPricingPanel panel;

    PricingSortOrderListener(HearingAidPricingPanel actualPanel) {
        super();
        panel = actualPanel;
    }

    /**
     * Only the first sort key's order is read, and it is pushed to comparators 0 through 5 alike.
     * The sorter must be a TableRowSorter and each of those comparators a PinnedFirstComparator,
     * or the casts throw ClassCastException. An empty sort key list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void sorterChanged(RowSorterEvent evt) {

        // update sort order on all the column comparators.
        // obtain the comparator instance, cast to custom to change
        // sortOrder, and pass new order.

        // obtain source, cast to TableRowSorter for DefaultRowSorter.
        // getComparator(index) to get child and cast to our custom
        // comparator instance.

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(0))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(1))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(2))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(3))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(4))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());

        ((PinnedFirstComparator)
                ((TableRowSorter) (evt.getSource())).getComparator(5))
                .setSortOrder(
                        ((RowSorter.SortKey) (evt.getSource().getSortKeys().get(0))).getSortOrder());
    }
}
