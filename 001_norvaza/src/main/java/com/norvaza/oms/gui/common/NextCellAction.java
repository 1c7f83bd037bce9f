/*
 * Moves editing to the next cell, left to right and then down, wrapping from the last cell back to
 * row 0.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

@SuppressWarnings("serial")
class NextCellAction extends AbstractAction {
	final AudiogramMaskingTable table;

	NextCellAction(AudiogramMaskingTable table) {
		super();
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JTable table = (JTable)e.getSource();
		final int numRows = table.getRowCount();
		final int numCols = table.getColumnCount();
		int nextRow = table.getSelectedRow();
		int nextCol = table.getSelectedColumn() + 1;
		// Example with 6 rows and 3 columns: from row 5, column 2 the column becomes 3, so the
		// move goes to row 6, column 0, which then wraps to row 0.
		if (nextCol == numCols) {
			nextRow++;
			nextCol = 0;
		}
		if (nextRow == numRows) {
			nextRow = 0;
		}
		// Selection and focus move only when editCellAt starts an edit, so a non-editable next
		// cell stops the move instead of being skipped.
		if (table.editCellAt(nextRow, nextCol)) {
			table.getEditorComponent().requestFocusInWindow();
			table.changeSelection(nextRow, nextCol, false, false);
		}
	}
}
