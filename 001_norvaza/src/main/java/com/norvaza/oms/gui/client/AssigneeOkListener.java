/*
 * Sends OK button clicks to the dialog's onOk, which records the selected user id and then closes
 * the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for OK button in dialog.
 */
class AssigneeOkListener implements ActionListener {

	final AssigneeDialog dialog;

	AssigneeOkListener(AssigneeDialog dialog) {
		this.dialog = dialog;	
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onOk(evt);
	}


}
