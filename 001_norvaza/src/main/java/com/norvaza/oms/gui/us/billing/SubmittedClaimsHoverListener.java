/*
 * Opens cell editors on the submitted-claims table as the mouse moves over it. Over column 2, 3 or
 * 5, it starts editing that cell. Anywhere else, it edits the cell under the pointer and then
 * stops the editors of columns 2, 3 and 5 in that row.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class SubmittedClaimsHoverListener extends MouseAdapter {
	final SubmittedInsuranceClaimsPanel panel;

	SubmittedClaimsHoverListener(SubmittedInsuranceClaimsPanel claimsPanel)
	{
		super();
		panel = claimsPanel;
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		// columnAtPoint returns -1 outside every column, and that case goes to the default branch.
		switch(panel.claimTable.columnAtPoint(e.getPoint()))
		{
		case 2:
			panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
			break;

		case 3:
			panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
			break;

		case 5:
			panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
			break;

		default:
			panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), panel.claimTable.columnAtPoint(e.getPoint()));
			// Stopping these editors commits their values, so a cell opened on hover in column 2,
			// 3 or 5 closes once the pointer moves to another column.
			CellEditor column2Editor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 2);
			CellEditor column3Editor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 3);
			CellEditor column5Editor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 5);
			if(column2Editor != null)
				column2Editor.stopCellEditing();
			if(column3Editor != null)
				column3Editor.stopCellEditing();
			if(column5Editor != null)
				column5Editor.stopCellEditing();
			break;
		}
	}

	/**
	 * Leaving the table does nothing, so an editor opened on hover stays open.
	 */
	@Override
	public void mouseExited(MouseEvent e)
	{
	}
}
