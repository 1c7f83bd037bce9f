/*
 * Each action from its source calls the assign dialog's goBack; the event is dropped, so the
 * dialog decides the step alone.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the back button
 */
class AssignSmsNumberBackListener implements ActionListener {
	final AssignSmsNumberDialog dialog;

	AssignSmsNumberBackListener(AssignSmsNumberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.goBack();
	}
}
