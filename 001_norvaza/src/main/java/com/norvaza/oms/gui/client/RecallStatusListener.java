/*
 * Forwards each action on the recall status combo box to the dialog, so a status change rechecks
 * whether Save is enabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallStatusListener implements ActionListener
{
	final RecallEditDialog dialog;

	RecallStatusListener(final RecallEditDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(final ActionEvent evt)
	{
		dialog.onStatusChanged(evt);
	}
}
