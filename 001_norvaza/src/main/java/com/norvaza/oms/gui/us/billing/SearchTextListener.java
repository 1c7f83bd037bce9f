/*
 * Re-runs the panel's search whenever text is inserted into or removed from the search field. It
 * passes the table, its model, the row sorter and the current text to handleSearchTextChanged.
 */
package com.norvaza.oms.gui.us.billing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextListener
implements DocumentListener 
{
	final PendingClaimSubmissionPanel panel;
	
	SearchTextListener(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	public void insertUpdate(DocumentEvent e) 
	{
		panel.handleSearchTextChanged(e, panel.claimTable, panel.tableModel, panel.rowSorter, panel.searchField.getText());
	}
	
	public void removeUpdate(DocumentEvent e) 
	{
		panel.handleSearchTextChanged(e, panel.claimTable, panel.tableModel, panel.rowSorter, panel.searchField.getText());
	}
	
	/**
	 * This event reports only attribute changes, not text edits, so searching ignores it.
	 */
	public void changedUpdate(DocumentEvent e) {}
}
