/*
 * Sends the AssigneeDialog's window close event to hideDialog, which restores the parent but
 * leaves the selection fields at their reset values.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;

/**
 * Event listener for hiding the dialog
 */
class AssigneeDialogWindowListener extends WindowAdapter {

	final AssigneeDialog dialog;

	AssigneeDialogWindowListener(AssigneeDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(java.awt.event.WindowEvent evt) {
		dialog.hideDialog(evt);
	}
	
}
