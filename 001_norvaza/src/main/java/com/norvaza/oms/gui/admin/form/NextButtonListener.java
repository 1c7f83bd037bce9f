/*
 * Passes a next-button click to the setup dialog through its static advance method, which steps
 * forward or submits on the last step.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener
{
	final FormsRequestSetupDialog dialog;


	NextButtonListener(FormsRequestSetupDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public void actionPerformed(ActionEvent evt)
	{
		FormsRequestSetupDialog.advance(dialog, evt);
	}
}
