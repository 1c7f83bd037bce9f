package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * Simple modification of ComboBoxCellEditor that contains some useful bits for ComboBoxCellEditors that
 * contain Account objects.
 */
public class ComboBoxCellEditorAccount extends ComboBoxCellEditor {
	public ComboBoxCellEditorAccount(Object[] items) {
		super(items);
	}
	
	/**
	 * Retrieves the Account currently selected by the editor.
	 */
	@Override
	public Object getCellEditorValue() {
		// Items must be Account or null; any other selected type throws ClassCastException.
		return (Account)comboBox.getSelectedItem();
	}
	
	/**
	 * Manually add a {@link ComboPopupListener} to the comboBox.
	 * @param listener the popup listener to add
	 */
	public void addPopupListener(ComboPopupListener listener){
		// The listener is told when this editor's combo popup shows, hides or is cancelled.
		this.comboBox.addPopupMenuListener(listener);
	}
}
