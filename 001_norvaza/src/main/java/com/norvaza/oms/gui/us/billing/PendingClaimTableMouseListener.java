/*
 * Sends every click, press and release on the pending claim table to panel.onTableMouse first. It
 * then starts editing the insurer column of the row under the pointer. Because it handles all
 * three events, one click runs the handler and the edit call three times.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PendingClaimTableMouseListener
extends MouseAdapter
{
	final PendingClaimSubmissionPanel panel;
	
	PendingClaimTableMouseListener(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	public void mouseClicked(MouseEvent e)
	{
		panel.onTableMouse(e);
		// rowAtPoint returns -1 below the last row, and editCellAt then returns false without
		// editing.
		panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_INSURER);
	}
	
	public void mousePressed(MouseEvent e)
	{
		panel.onTableMouse(e);
		panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_INSURER);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		panel.onTableMouse(e);
		panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), InsurerClaimTableModel.COLUMN_INSURER);
	}
	
}
