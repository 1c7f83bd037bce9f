/*
 * Forwards each Login button click to LoginDialog.onLoginClicked, which reads the form and starts
 * the session login.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginButtonListener implements ActionListener {

	final LoginDialog dialog;

	LoginButtonListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onLoginClicked(evt);
	}
}
