/*
 * Forwards a Save button press to the change password dialog's onSave, which disables Save and
 * sends the passwords to the callback.
 */
package com.norvaza.oms.gui.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener
{
	final ChangePasswordDialog dialog;

	SaveActionListener(ChangePasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onSave(evt);
	}
}
