/*
 * Routes the OK button's action event unchanged to onSave on the owning stock aid details dialog;
 * the listener keeps no state other than that owner.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the OK button action.
 */
class OrderOkButtonListener implements ActionListener {
	
	/** Owner window. */
	final StockAidDetailsDialog owner;
	
	OrderOkButtonListener(final StockAidDetailsDialog newOwner) {
		this.owner = newOwner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {
		owner.onSave(evt);
	}
}
