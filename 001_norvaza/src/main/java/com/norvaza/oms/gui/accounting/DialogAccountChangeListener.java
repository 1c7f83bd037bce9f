package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the action to the dialog's account change handler */
class DialogAccountChangeListener implements ActionListener {
	ExpenseAccountSelectionDialog dialog;

	DialogAccountChangeListener(ExpenseAccountSelectionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// Passes the event through unchanged, so onAccountChanged can read its source and command.
		dialog.onAccountChanged(event);
	}
}
