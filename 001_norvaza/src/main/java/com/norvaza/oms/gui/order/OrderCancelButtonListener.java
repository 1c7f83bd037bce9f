/*
 * Routes the Cancel button's action event unchanged to onCancel on the owning stock aid details
 * dialog; the listener keeps no state other than that owner.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Cancel button action.
 */
class OrderCancelButtonListener implements ActionListener {
	
	/** Owner window. */
	final StockAidDetailsDialog owner;
	
	OrderCancelButtonListener(final StockAidDetailsDialog newOwner) {
		this.owner = newOwner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {
		owner.onCancel(evt);
	}
}
