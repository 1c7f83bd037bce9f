/*
 * Passes an OK action event unchanged to the expense account dialog's onOk method and keeps no
 * state of its own.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the action to the dialog's OK handler */
class DialogOkButtonListener implements ActionListener {
	ExpenseAccountSelectionDialog dialog;

	DialogOkButtonListener(ExpenseAccountSelectionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.onOk(event);
	}
}
