/*
 * When run, scrolls the panel's scroll pane back to the top by setting its vertical bar to zero.
 */
package com.norvaza.oms.gui.luc;

class ScrollToTopTask implements Runnable {

	final DailySalesReconciliationPanel panel;

	ScrollToTopTask(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void run() {
		panel.scrollPane.getVerticalScrollBar().setValue(0);
	}
}
