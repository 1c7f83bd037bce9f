/*
 * Forwards a button press to the change password dialog's onCancel, which closes the dialog and
 * re-enables its parent window.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
	final ChangePasswordDialog dialog;

	CancelActionListener(ChangePasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onCancel(evt);
	}
}
