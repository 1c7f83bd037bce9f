/*
 * Forwards the dialog's window-closing event to closeDialog, so closing from the title bar takes
 * the same path as OK.
 */
package com.norvaza.oms.gui.reporting.pdf;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter
{
	final ExceedingLengthDialog dialog;
	
	DialogCloseListener(ExceedingLengthDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) 
	{
		dialog.closeDialog(evt);
	}
}
