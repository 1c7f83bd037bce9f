/*
 * Forwards each Exit button click to LoginDialog.onExitClicked, which hides and disposes the
 * dialog and cancels the login.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitButtonListener implements ActionListener {

	final LoginDialog dialog;

	ExitButtonListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onExitClicked(evt);
	}
}
