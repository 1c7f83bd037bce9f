/*
 * Starts editing the first view column of whichever claim row the pointer moves over, without
 * needing a click.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClaimTableMouseHandler extends MouseAdapter {

	final ClaimSelectionDialog owner;

	ClaimTableMouseHandler(ClaimSelectionDialog inOwner) {

		owner = inOwner;
	}

	@Override
	public void mouseMoved(MouseEvent e) {

		// rowAtPoint returns -1 below the last row, and JTable.editCellAt rejects negative rows.
		owner.claimTable.editCellAt(owner.claimTable.rowAtPoint(e.getPoint()), 0);
	}

	@Override
	public void mouseExited(MouseEvent e) {

		// Do nothing
	}

}
