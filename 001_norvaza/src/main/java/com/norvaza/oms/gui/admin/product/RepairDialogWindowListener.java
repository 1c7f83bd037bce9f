/*
 * Runs the repair dialog's close routine when the window's close control is used, which re-enables
 * the parent frame.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RepairDialogWindowListener extends WindowAdapter {

	final RepairDialog dialog;
	
	RepairDialogWindowListener(RepairDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		dialog.closeDialog(e);
	}
}
