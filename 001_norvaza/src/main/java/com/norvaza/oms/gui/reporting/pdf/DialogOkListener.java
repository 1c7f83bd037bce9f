/*
 * Routes clicks on the dialog's OK button to okPressed, which then closes the dialog.
 */
package com.norvaza.oms.gui.reporting.pdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener
{
	final ExceedingLengthDialog dialog;
	
	DialogOkListener(ExceedingLengthDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		dialog.okPressed(e);
	}
}
