/*
 * Forwards clicks on the PqrsMeasureDialog Cancel button to its onCancel, which closes the dialog
 * without saving measures.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

	final PqrsMeasureDialog owner;

	CancelButtonListener(PqrsMeasureDialog inOwner) {

		owner = inOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		owner.onCancel(e);
	}

}
