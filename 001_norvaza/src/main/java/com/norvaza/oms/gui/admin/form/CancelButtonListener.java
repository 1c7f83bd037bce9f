/*
 * Routes a cancel-button click to the setup dialog's onCancelClicked, which closes and disposes
 * the dialog without saving anything.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
	final FormsRequestSetupDialog dialog;


	CancelButtonListener(FormsRequestSetupDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onCancelClicked(evt);
	}
}
