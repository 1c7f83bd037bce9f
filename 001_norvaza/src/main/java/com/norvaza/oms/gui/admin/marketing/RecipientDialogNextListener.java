/*
 * Confirms the owning recipient details dialog on any action; confirm sets the confirmed flag
 * first and then closes the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecipientDialogNextListener implements ActionListener
{
	final RecipientDetailsDialog dialog;

	RecipientDialogNextListener(RecipientDetailsDialog recipientDetailsDialog)
	{
		this.dialog = recipientDetailsDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.confirm();
	}
}
