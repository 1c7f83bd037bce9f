package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse clicks for return date selection.
 */
class OrderReturnDateMouseListener extends MouseAdapter {

	/**The owner. */
	final StockAidDetailsDialog owner;

	OrderReturnDateMouseListener(final StockAidDetailsDialog newOwner) {
		super();
		this.owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		// Every click, whatever the button or click count, goes to the dialog's return-date
		// handler.
		owner.showReturnDateMenu(e);
	}
}
