package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for canceling the dialog without saving the selection
 */
class AssignSmsNumberCancelListener implements ActionListener {
	final AssignSmsNumberDialog dialog;

	AssignSmsNumberCancelListener(AssignSmsNumberDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the assign dialog without saving and marks it cancelled.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.cancel();
	}
}
