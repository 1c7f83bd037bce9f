package com.norvaza.oms.gui.admin.trip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseAdapter that passes mouse clicks to the locations panel and starts editing the name cell of the clicked row.
 * 
 * @see TripLocationPanel
 * @see TripTableHoverListener
 */
class TripTableClickListener extends MouseAdapter {
	
	final TripLocationPanel locationPanel;
	
	TripTableClickListener(TripLocationPanel locationPanel) {
		this.locationPanel = locationPanel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		// Press, release and click all run the same two steps, so one click selects and starts
		// editing the name cell of that row three times.
		locationPanel.selectRowAndShowPopup(e);
		// A point below the last row gives row -1, for which JTable.editCellAt starts no editor.
		locationPanel.table.editCellAt(locationPanel.table.rowAtPoint(e.getPoint()), TripLocationTableModel.NAME_COLUMN);
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		locationPanel.selectRowAndShowPopup(e);
		locationPanel.table.editCellAt(locationPanel.table.rowAtPoint(e.getPoint()), TripLocationTableModel.NAME_COLUMN);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		locationPanel.selectRowAndShowPopup(e);
		locationPanel.table.editCellAt(locationPanel.table.rowAtPoint(e.getPoint()), TripLocationTableModel.NAME_COLUMN);
	}
}
