/*
 * Hands the window-closing event to the expense account dialog's closeDialog method. Other window
 * events keep the adapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Handles closing the dialog */
class ReceivablesWindowCloseListener extends WindowAdapter {
	ExpenseAccountSelectionDialog dialog;

	ReceivablesWindowCloseListener(ExpenseAccountSelectionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void windowClosing(WindowEvent event) {
		dialog.closeDialog(event);
	}
}
