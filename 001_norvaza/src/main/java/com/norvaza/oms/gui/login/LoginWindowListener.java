/*
 * Routes the login dialog's window-close request to LoginDialog.onWindowClosing, so the close box
 * cancels the login just as Exit does.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LoginWindowListener extends WindowAdapter {

	final LoginDialog dialog;

	LoginWindowListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}
	
	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.onWindowClosing(evt);
	}
}
