/*
 * Swing ActionListener that calls the dialog's package-private undoChanges with each event,
 * reloading the panels from the stored record.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoActionListener implements ActionListener {
	final InsuredInsuranceDialog dialog;

	UndoActionListener(InsuredInsuranceDialog _dialog) {
		dialog = _dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent defaultArg) {
		this.dialog.undoChanges(defaultArg);
	}
}
