package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that fires the onImportClicked method when the import button on an import dialog is clicked.
 **/
class ImportDialogListener implements ActionListener {

	/**
	 * The dialog that receives the click. It is set once and never changed.
	 */
	final ImportConfirmDialog dialog;

	ImportDialogListener(ImportConfirmDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.onImportClicked(e);
	}

}
