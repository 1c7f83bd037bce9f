/*
 * Forwards each action event from the login dialog's branch combo box to
 * LoginDialog.onBranchAction, holding only the dialog reference.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchActionListener implements ActionListener {

	final LoginDialog dialog;

	BranchActionListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onBranchAction(evt);
	}
}
