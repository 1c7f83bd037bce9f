/*
 * Forwards a click on the authorization dialog's cancel button to that dialog's cancel method,
 * which closes it.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthCancelListener implements ActionListener
{
	final AuthorizationDialog dialog;

	AuthCancelListener(AuthorizationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		this.dialog.cancel(evt);
	}
}
