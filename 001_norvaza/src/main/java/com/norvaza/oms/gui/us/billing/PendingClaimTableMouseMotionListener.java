/*
 * Does for the pending claim table what ClaimHistoryMouseMotionListener does for the history
 * table. Hovering the insurer column starts editing that cell. Hovering any other column starts
 * editing the hovered cell and then stops the insurer column's editor for that row. It uses
 * panel.claimTable directly, so the table must exist before events arrive.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class PendingClaimTableMouseMotionListener
extends MouseAdapter {
	final PendingClaimSubmissionPanel panel;
	
	PendingClaimTableMouseMotionListener(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	public void mouseMoved(MouseEvent e) 
	{
		switch(panel.claimTable.columnAtPoint(e.getPoint()))
		{
			case InsurerClaimTableModel.COLUMN_INSURER:
			{
				panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_INSURER);
				break;
			}
			default:
			{
				panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), panel.claimTable.columnAtPoint(e.getPoint()));
				
				// The insurer column's editor is fetched whatever column is hovered, so moving off
				// that column ends its edit.
				CellEditor editor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_INSURER);
				
				if(editor != null)
					editor.stopCellEditing();
			}
		}
	}
	
	public void mouseExited(MouseEvent e) 
	{
	}
	
}
