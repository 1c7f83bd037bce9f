/*
 * Keeps the battery search in BundleDialog live. Every document change, whether an insert, a
 * removal or an attribute change, passes the batteries table, model and sorter, plus the field's
 * current text, to the tab panel's handleSearchTextChanged.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BatteriesSearchTextListener implements DocumentListener
{
	final BundleDialog searchPanel;
	
	BatteriesSearchTextListener(BundleDialog searchPanel)
	{
		this.searchPanel = searchPanel;
	}
	
	
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		// The text is read when the event fires, so it already includes the edit.
		searchPanel.tabPanel.handleSearchTextChanged(e,searchPanel.batteriesTable,searchPanel.batteriesModel,searchPanel.batteriesSorter,searchPanel.batteriesSearchField.getText());
	}


	@Override
	public void removeUpdate(DocumentEvent e)
	{
		searchPanel.tabPanel.handleSearchTextChanged(e,searchPanel.batteriesTable,searchPanel.batteriesModel,searchPanel.batteriesSorter,searchPanel.batteriesSearchField.getText());
	}


	@Override
	public void changedUpdate(DocumentEvent e)
	{
		searchPanel.tabPanel.handleSearchTextChanged(e,searchPanel.batteriesTable,searchPanel.batteriesModel,searchPanel.batteriesSorter,searchPanel.batteriesSearchField.getText());
	}

}
