package com.norvaza.oms.gui.accounting;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

/** Selects the row when the sorter leaves exactly one visible row. */
class SorterChangeListener implements RowSorterListener {
	ThirdPartyReceivablesPanel panel;

	SorterChangeListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void sorterChanged(RowSorterEvent event) {
		// Acts only when exactly one row is visible, so view row 0 is that row.
		if (panel.rowSorter.getViewRowCount() == 1) {
			// Deferred so the selection happens after the sorter has finished updating the view.
			SwingUtilities.invokeLater(new SelectFirstRowTask(this));
		}
	}
}
