/*
 * Closes the owning recipient details dialog through cancel on any action, without setting its
 * confirmed flag.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecipientDialogCancelListener implements ActionListener
{
	final RecipientDetailsDialog dialog;

	RecipientDialogCancelListener(RecipientDetailsDialog recipientDetailsDialog)
	{
		this.dialog = recipientDetailsDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.cancel();
	}
}
