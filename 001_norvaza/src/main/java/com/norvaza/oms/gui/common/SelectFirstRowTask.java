/*
 * Selects the only visible row, enables OK and moves focus to it, doing nothing when the table has
 * no rows.
 */
package com.norvaza.oms.gui.common;

class SelectFirstRowTask implements Runnable {
	final SorterChangeListener listener;
	SelectFirstRowTask(SorterChangeListener sorterlistener)
	{
		listener = sorterlistener;
	}
	
	public void run(){
		if (listener.dialog.table.getRowCount() == 0) {
			return;
		}
		listener.dialog.table.setRowSelectionInterval(0, 0);

        listener.dialog.okButton.setEnabled(true);

        listener.dialog.okButton.requestFocus();
	}
}
