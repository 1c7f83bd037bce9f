/*
 * Routes the close request of the reauthentication window to onCancel, so closing it takes the
 * same path as pressing Log off.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter
{
	final ReauthenticateDialog dialog;

	DialogWindowListener(ReauthenticateDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt)
	{
		dialog.onCancel(evt);
	}
}
