/*
 * Forwards Update button clicks to onUpdate, which stores the table's measures in the sale and
 * closes the dialog.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateButtonListener implements ActionListener {

	final PqrsMeasureDialog owner;

	UpdateButtonListener(PqrsMeasureDialog inOwner) {

		owner = inOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		owner.onUpdate(e);
	}

}
