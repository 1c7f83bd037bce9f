/*
 * Sends the window close box of the authorization dialog to its close method, which re-enables the
 * parent and disposes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AuthorizationWindowListener extends WindowAdapter
{
	final AuthorizationDialog dialog;

	AuthorizationWindowListener(AuthorizationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent evt)
	{
		this.dialog.close(evt);
	}
}
