/*
 * Forwards a click on the setup dialog's back button to its onBackClicked handler, passing the
 * event unchanged.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener
{
	final FormsRequestSetupDialog dialog;


	BackButtonListener(FormsRequestSetupDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public void actionPerformed(ActionEvent evt)
	{
		dialog.onBackClicked(evt);
	}
}
