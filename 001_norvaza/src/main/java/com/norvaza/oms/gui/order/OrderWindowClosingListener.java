/*
 * Hands the window-closing event of the stock aid details dialog unchanged to its closeDialog
 * method; every other window event falls through to the empty WindowAdapter defaults.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles dialog window closing events.
 */
class OrderWindowClosingListener extends WindowAdapter {
	
	/** Owner window. */
	final StockAidDetailsDialog owner;
	
	OrderWindowClosingListener(final StockAidDetailsDialog newOwner) {
		super();
		owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void windowClosing(final WindowEvent evt) {
		owner.closeDialog(evt);
	}

}
