/*
 * Writes the value chosen in a SelectionCellEditor2 back into one table cell when editing stops;
 * the row and column passed to setValueAt are fixed when the listener is created.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.SelectionCellEditor2;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Listens for selection events to update the associated insurer cells.
 */
class InsurerCellEditorListener implements CellEditorListener {
	final int bi;
	final int bj;
	final javax.swing.JTable owner;

	InsurerCellEditorListener(javax.swing.JTable owner, int i, int j) {
		this.owner = owner;
		bi = i;
		bj = j;
	}

	public void editingStopped(ChangeEvent ce) {
		SelectionCellEditor2 editor = (SelectionCellEditor2) ce.getSource();
		Object selection = editor.getValue();

		owner.setValueAt(selection, bi, bj);
	}

	/**
	 * A cancelled edit leaves the cell unchanged.
	 */
	public void editingCanceled(ChangeEvent ce) {
	}
}
