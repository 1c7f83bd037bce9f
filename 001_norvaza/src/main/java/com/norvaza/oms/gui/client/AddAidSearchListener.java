/*
 * Refilters the panel's model table whenever the quick find text changes. Inserts and removals
 * both pass the event, model table, table model, row sorter and the field's current text to
 * AddAidPanel.handleSearchTextChanged; attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
A listener for quick find fields
*/

class AddAidSearchListener implements DocumentListener {
	
	final AddAidPanel panel;
	
	AddAidSearchListener(AddAidPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void insertUpdate(DocumentEvent documentEvent) {
	
		panel.handleSearchTextChanged(documentEvent, panel.modelTable, panel.modelTableModel,
			panel.modelRowSorter, panel.quickFindField.getText());
	}

	@Override
	public void removeUpdate(DocumentEvent documentEvent) {
	
		panel.handleSearchTextChanged(documentEvent, panel.modelTable, panel.modelTableModel,
			panel.modelRowSorter, panel.quickFindField.getText());
	}

	@Override
	public void changedUpdate(DocumentEvent documentEvent) {
		
	}
}
