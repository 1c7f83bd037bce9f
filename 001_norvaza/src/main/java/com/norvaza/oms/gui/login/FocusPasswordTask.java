/*
 * When run, moves focus to the login dialog's password field and selects its text, so typing
 * replaces it.
 */
package com.norvaza.oms.gui.login;

class FocusPasswordTask implements Runnable {

	final LoginDialog dialog;

	FocusPasswordTask(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void run() {
		dialog.passwordField.requestFocus();
		dialog.passwordField.selectAll();
	}
}
