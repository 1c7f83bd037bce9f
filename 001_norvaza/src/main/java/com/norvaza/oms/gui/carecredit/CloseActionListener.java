package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the close button to close the dialog
 */
class CloseActionListener implements ActionListener {
	final UnappliedRefundsDialog dialog;

	CloseActionListener(UnappliedRefundsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Forwards the Close click; the dialog hides and disposes itself without saving.
		dialog.onCloseClicked(evt);
	}
}
