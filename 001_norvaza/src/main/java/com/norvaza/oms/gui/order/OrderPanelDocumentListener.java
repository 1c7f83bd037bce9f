/*
 * Asks the owning stock aid details dialog to recompute whether its OK button is enabled whenever
 * text is inserted into or removed from a watched document. Attribute-only changes reported
 * through changedUpdate are ignored, since they leave the text unchanged.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Handles text field updates.
 */
class OrderPanelDocumentListener implements DocumentListener {

	final StockAidDetailsDialog owner;
	
	OrderPanelDocumentListener(final StockAidDetailsDialog newOwner) {
		owner = newOwner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override public void insertUpdate(final DocumentEvent e) {
		owner.updateOkEnabled();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override public void removeUpdate(final DocumentEvent e) {
		owner.updateOkEnabled();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void changedUpdate(final DocumentEvent e) {
		// Do nothing
	}
}
