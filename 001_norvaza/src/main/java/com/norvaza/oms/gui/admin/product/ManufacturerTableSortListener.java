/*
 * Row sorter listener that, on each sorter change, reads the direction of the first sort key and
 * hands it to the comparators of columns 0 to 3, each cast to PinnedFirstComparator.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.PinnedFirstComparator;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

/**
 * Passes the primary sort order to the comparators of the first four columns.
 *
 */
class ManufacturerTableSortListener implements RowSorterListener {

	final ManufacturerConfigurationPanel configurationPanel;

	ManufacturerTableSortListener(final ManufacturerConfigurationPanel configurationPanel) {
		this.configurationPanel = configurationPanel;
	}

	/**
	 * The source must be a TableRowSorter with at least one sort key and a PinnedFirstComparator
	 * on columns 0 to 3; an empty key list or another comparator type throws. The update runs for
	 * every event type.
	 */
	@Override
	public void sorterChanged(RowSorterEvent e) {
		((PinnedFirstComparator) (((TableRowSorter) e.getSource()).getComparator(0))).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
		((PinnedFirstComparator) (((TableRowSorter) e.getSource()).getComparator(1))).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
		((PinnedFirstComparator) (((TableRowSorter) e.getSource()).getComparator(2))).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
		((PinnedFirstComparator) (((TableRowSorter) e.getSource()).getComparator(3))).setSortOrder(e.getSource().getSortKeys().get(0).getSortOrder());
	}

}
