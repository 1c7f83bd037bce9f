/*
 * Keeps the PinnedFirstComparator of table columns 0 to 3 in step with the sorter. On each sorter
 * change, the sort order of its first sort key, ascending or descending, is copied into each of
 * those four comparators. The event source must be a TableRowSorter whose comparators for those
 * columns are PinnedFirstComparator instances. Its sort-key list must not be empty, because get(0)
 * is read.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.PinnedFirstComparator;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

class GenericPricingFourColumnSortListener implements RowSorterListener
{
   final GenericPricingPanel panel;

   GenericPricingFourColumnSortListener(final GenericPricingPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void sorterChanged(final RowSorterEvent e)
   {
      ((PinnedFirstComparator) ((TableRowSorter<?>) e.getSource()).getComparator(0)).setSortOrder(e.getSource()
            .getSortKeys().get(0).getSortOrder());
      ((PinnedFirstComparator) ((TableRowSorter<?>) e.getSource()).getComparator(1)).setSortOrder(e.getSource()
            .getSortKeys().get(0).getSortOrder());
      ((PinnedFirstComparator) ((TableRowSorter<?>) e.getSource()).getComparator(2)).setSortOrder(e.getSource()
            .getSortKeys().get(0).getSortOrder());
      ((PinnedFirstComparator) ((TableRowSorter<?>) e.getSource()).getComparator(3)).setSortOrder(e.getSource()
            .getSortKeys().get(0).getSortOrder());
   }
}
