/*
 * Refilters the report table whenever the search text gains or loses characters, passing the
 * table, model, sorter and current text to the panel.
 */
package com.norvaza.oms.gui.reporting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextListener implements DocumentListener {

	final MonthlyInventoryReportPanel panel;
	
	SearchTextListener(MonthlyInventoryReportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		panel.handleSearchTextChanged(e, panel.table, panel.tableModel, panel.rowSorter, panel.searchField.getText());
	}
	
	@Override
	public void removeUpdate(DocumentEvent e) {
		panel.handleSearchTextChanged(e, panel.table, panel.tableModel, panel.rowSorter, panel.searchField.getText());
	}
	
	/**
	 * Attribute-only changes leave the text unchanged, so they need no refilter.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {}
}
