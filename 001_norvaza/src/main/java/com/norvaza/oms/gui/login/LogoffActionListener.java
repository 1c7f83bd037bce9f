/*
 * Forwards a Log off button press to the reauthentication dialog's onLogoff, which takes the same
 * path as cancelling the dialog.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogoffActionListener implements ActionListener
{
	final ReauthenticateDialog dialog;

	LogoffActionListener(ReauthenticateDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onLogoff(evt);
	}
}
