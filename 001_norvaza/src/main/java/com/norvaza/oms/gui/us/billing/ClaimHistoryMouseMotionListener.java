/*
 * Drives cell editing in the claim history dialog's state table from mouse movement. Hovering over
 * column 1 starts editing column 2 of the same row. Hovering anywhere else starts editing the
 * hovered cell and then stops the column 2 editor for that row. The listener reaches the table
 * through the dialog's stateTable field, so it must be attached after that table exists.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class ClaimHistoryMouseMotionListener extends MouseAdapter {
	
	final ClaimHistoryDialog dialog;
	
	ClaimHistoryMouseMotionListener(final ClaimHistoryDialog dialog) {
		super();
		this.dialog = dialog; 
	}

	public void mouseMoved(MouseEvent e) 
	{
		// columnAtPoint returns -1 outside every column, and that value falls to the default
		// branch.
		switch(dialog.stateTable.columnAtPoint(e.getPoint()))
		{
			case InsurerClaimTableModel.COLUMN_INSURER:
			{
				dialog.stateTable.editCellAt(dialog.stateTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_STATUS);
				break;
			}
			default:
			{
				dialog.stateTable.editCellAt(dialog.stateTable.rowAtPoint(e.getPoint()), dialog.stateTable.columnAtPoint(e.getPoint()));
				
				// Stopping the column 2 editor ends an edit left over from hovering column 1.
				CellEditor editor = dialog.stateTable.getCellEditor(dialog.stateTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_STATUS);
				
				if(editor != null)
				{
					editor.stopCellEditing();
				}
			}
		}
	}
	
	public void mouseExited(MouseEvent e) 
	{
	}
}
