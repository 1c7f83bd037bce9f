/*
 * Forwards a Continue button press to the reauthentication dialog's onContinue, which starts
 * password verification.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContinueActionListener implements ActionListener
{
	final ReauthenticateDialog dialog;

	ContinueActionListener(ReauthenticateDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onContinue(evt);
	}
}
