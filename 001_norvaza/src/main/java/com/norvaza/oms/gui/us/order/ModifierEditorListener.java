/*
 * Writes the modifier picked in a SelectionCellEditor back into the HcpcsModifierTable cell it was
 * opened for. getCellEditor creates one listener per editor, holding that cell's view row and
 * column.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.SelectionCellEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class ModifierEditorListener implements CellEditorListener {

	final int editedRow;
	final int editedColumn;
	final HcpcsModifierTable table;

	ModifierEditorListener(HcpcsModifierTable inTable, int row, int column) {

		table = inTable;
		editedRow = row;
		editedColumn = column;
	}

	@Override
	public void editingCanceled(ChangeEvent e) {

		// Nothing to do
	}

	@Override
	public void editingStopped(ChangeEvent e) {

		SelectionCellEditor theEditor = (SelectionCellEditor) e.getSource();

		// Cast the selected items into HCPCSModifiers
		List<HCPCSModifier> listSelectedModifiers = new ArrayList<HCPCSModifier>();
		// Only the first selected modifier is stored, and the editor is built to allow one
		// selection. JTable.setValueAt converts the stored view indices to model indices.
		for (Object obj : theEditor.getSelectedValues()) {
			listSelectedModifiers.add((HCPCSModifier) obj);
		}

		// Assign the modifier to the edited cell
		table.setValueAt(listSelectedModifiers.get(0), editedRow, editedColumn);
	}

}
