/*
 * Connects the dialog's Save button, wired in initComponents, to
 * EditReturnApplicationsDialog.onSave, which confirms and submits the selected items.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
	final EditReturnApplicationsDialog dialog;
	
	SaveButtonListener(EditReturnApplicationsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.onSave(e);
	}   
}
