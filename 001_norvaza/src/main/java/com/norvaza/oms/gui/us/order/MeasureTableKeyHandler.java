/*
 * Lets the Delete key remove every selected measure row by passing the table's selected row
 * indices to removeMeasures.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MeasureTableKeyHandler extends KeyAdapter {

	final PqrsMeasureDialog owner;

	MeasureTableKeyHandler(PqrsMeasureDialog inOwner) {

		owner = inOwner;
	}

	@Override
	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			((PQRSMeasureTableModel) owner.measureTable.getModel()).removeMeasures(owner.measureTable.getSelectedRows());
		}
	}

}
