package com.norvaza.oms.gui.luc;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener that notifies the panel of inserted or removed text.
 */
class ReconciliationDocumentListener implements DocumentListener {

	final DailySalesReconciliationPanel panel;

	ReconciliationDocumentListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	/**
	 * Insertions and removals are the only events that change the text, so both trigger the same
	 * panel update.
	 */
	@Override
	public void insertUpdate(DocumentEvent evt) {
		panel.updateFromFields();
	}
	
	@Override
	public void removeUpdate(DocumentEvent evt) {
		panel.updateFromFields();
	}

	@Override
	public void changedUpdate(DocumentEvent evt) {
		// Don't care about this type of event
	}
	
}
