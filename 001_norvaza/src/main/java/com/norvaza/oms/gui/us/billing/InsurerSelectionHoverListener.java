/*
 * Starts editing the insured-column cell of whichever insurer row the pointer moves over, so that
 * cell's editor appears on hover without a click; exits are ignored.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for the insurers rollover
 */
class InsurerSelectionHoverListener extends MouseAdapter
{
	@Override
	public void mouseExited(final MouseEvent e)
	{
	}

	@Override
	public void mouseMoved(final MouseEvent e)
	{
		final Point p = e.getPoint();
		// rowAtPoint returns -1 below the last row, and JTable.editCellAt rejects a negative row,
		// so hovering empty space starts no edit.
		final int row = panel.insurerTable.rowAtPoint(p);
		panel.insurerTable.editCellAt(row, InsurerTableModel.INSURED_COLUMN);
	}

	InsurerSelectionHoverListener(PrepareClaimInsurerSelectionPanel panel)
	{
		this.panel = panel;
	}

	private final PrepareClaimInsurerSelectionPanel panel;
}
