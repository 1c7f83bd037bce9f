/*
 * Every action on its source calls the assign dialog's saveSelection with no event, so saving
 * behaves the same from any trigger.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for saving the selected number
 */
class AssignSmsNumberSaveListener implements ActionListener {
	final AssignSmsNumberDialog dialog;

	AssignSmsNumberSaveListener(AssignSmsNumberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.saveSelection();
	}
}
