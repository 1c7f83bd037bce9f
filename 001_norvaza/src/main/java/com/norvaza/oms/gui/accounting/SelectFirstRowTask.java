/*
 * Selects the table's first row and moves focus to the table, and does nothing when the table has
 * no rows.
 */
package com.norvaza.oms.gui.accounting;

class SelectFirstRowTask implements Runnable {
	SorterChangeListener listener;

	SelectFirstRowTask(SorterChangeListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		if (listener.panel.table.getRowCount() == 0) {
			return;
		}
		listener.panel.table.setRowSelectionInterval(0, 0);
		listener.panel.table.requestFocusInWindow();
	}
}
