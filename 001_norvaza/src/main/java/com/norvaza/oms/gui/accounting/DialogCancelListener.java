/*
 * Passes a cancel action event unchanged to the expense account dialog's onCancel method and keeps
 * no state of its own.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the action to the dialog's cancel handler */
class DialogCancelListener implements ActionListener {
	ExpenseAccountSelectionDialog dialog;

	DialogCancelListener(ExpenseAccountSelectionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.onCancel(event);
	}
}
