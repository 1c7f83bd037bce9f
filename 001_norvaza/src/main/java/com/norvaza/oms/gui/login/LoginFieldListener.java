/*
 * Keeps the Login button's enabled state in step with the username and password fields: every
 * insert or removal reruns LoginDialog.updateLoginButton, and attribute changes are ignored.
 */
package com.norvaza.oms.gui.login;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LoginFieldListener implements DocumentListener {
	final LoginDialog dialog;

	LoginFieldListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
        dialog.updateLoginButton();
    }

	@Override
    public void removeUpdate(DocumentEvent e) {
        dialog.updateLoginButton();
    }
	
	@Override
    public void changedUpdate(DocumentEvent arg0) {
    }
	
}
