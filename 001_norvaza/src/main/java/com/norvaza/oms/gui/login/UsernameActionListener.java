/*
 * Forwards the username field's action event, fired when Enter is pressed there, to
 * LoginDialog.onUsernameAction.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsernameActionListener implements ActionListener {

	final LoginDialog dialog;

	UsernameActionListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onUsernameAction(evt);
	}
}
