package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that fires the onCancelClicked method when the cancel button on the import dialog is clicked.
 **/
class CancelDialogListener implements ActionListener {

	/**
	 * The dialog that receives the click. It is set once and never changed.
	 */
	final ImportConfirmDialog dialog;

	CancelDialogListener(ImportConfirmDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.onCancelClicked(e);
	}
}
