/*
 * Re-runs the panel's search filter on every insertion into or removal from the search field's
 * document. Each call passes the panel's table, model, sorter and the field's current text.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ClientGroupSearchDocumentListener implements DocumentListener {
final ClientGroupDetailsPanel panel;

	ClientGroupSearchDocumentListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		this.panel.handleSearchTextChanged(e, this.panel.table, this.panel.tableModel, this.panel.rowSorter, this.panel.filterField.getText());
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		this.panel.handleSearchTextChanged(e, this.panel.table, this.panel.tableModel, this.panel.rowSorter, this.panel.filterField.getText());
	}

	/**
	 * Attribute-only changes leave the text as it was, so no re-filtering is done.
	 */
	@Override
	public void changedUpdate(final DocumentEvent e) {
	}
}
