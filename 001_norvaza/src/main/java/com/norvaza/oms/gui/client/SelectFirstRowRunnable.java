package com.norvaza.oms.gui.client;

class SelectFirstRowRunnable implements Runnable {
	/**
	 * the listener that scheduled this task
	 */
	final RowSorterChangeListener owner;

	/**
	 * @param rowSorterChangeListener the listener that scheduled this task
	 */
	SelectFirstRowRunnable(RowSorterChangeListener rowSorterChangeListener) {
		owner = rowSorterChangeListener;
	}
	@Override
	public void run() {
		// View row 0 is the only remaining row. OK is enabled directly, without the hasSelection
		// check.
		owner.owner.table.setRowSelectionInterval(0, 0);
		owner.owner.okButton.setEnabled(true);
		owner.owner.okButton.requestFocus();
	}
}
