package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse clicks for recall date selection.
 */
class OrderRecallDateMouseListener extends MouseAdapter {

	/**The owner. */
	final StockAidDetailsDialog owner;

	OrderRecallDateMouseListener(final StockAidDetailsDialog newOwner) {
		super();
		this.owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		// Every click, whatever the button or click count, goes to the dialog's recall-date
		// handler.
		owner.showRecallDateMenu(e);
	}
}
