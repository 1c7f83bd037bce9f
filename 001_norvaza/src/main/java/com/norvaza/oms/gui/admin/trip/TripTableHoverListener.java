package com.norvaza.oms.gui.admin.trip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseAdapter that starts editing the name cell of the row under the mouse while hovering over the name column.
 * 
 * @see TripLocationPanel
 * @see TripTableClickListener
 */
class TripTableHoverListener extends MouseAdapter {
	
	final TripLocationPanel locationPanel;
	
	TripTableHoverListener(TripLocationPanel locationPanel) {
		this.locationPanel = locationPanel;
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		// Only the name column reacts; moving over it puts the row under the pointer into edit
		// mode with no click needed.
		int column = locationPanel.table.columnAtPoint(e.getPoint());
		if (column == TripLocationTableModel.NAME_COLUMN)
			locationPanel.table.editCellAt(locationPanel.table.rowAtPoint(e.getPoint()), TripLocationTableModel.NAME_COLUMN);
	}
	
	/**
	 * Leaving the table does nothing, so an editor started by hovering stays open.
	 */
	@Override
	public void mouseExited(MouseEvent e) {}
}
