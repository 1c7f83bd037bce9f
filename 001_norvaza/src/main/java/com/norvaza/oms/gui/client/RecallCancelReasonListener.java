/*
 * Forwards each action on the cancel reason combo box to the recall dialog, which rechecks whether
 * Save may be enabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallCancelReasonListener implements ActionListener
{
	final RecallEditDialog dialog;

	RecallCancelReasonListener(final RecallEditDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(final ActionEvent evt)
	{
		dialog.onCancelReasonChanged(evt);
	}
}
