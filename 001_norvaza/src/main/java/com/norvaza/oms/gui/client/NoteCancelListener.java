/*
 * Forwards a click on the notes dialog's cancel button to its cancel method, which closes it and
 * records a cancel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoteCancelListener implements ActionListener
{
	final EditClientGroupNotesDialog dialog;

	NoteCancelListener(EditClientGroupNotesDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		this.dialog.cancel(evt);
	}
}
