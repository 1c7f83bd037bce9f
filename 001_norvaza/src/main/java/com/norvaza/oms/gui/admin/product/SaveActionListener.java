/*
 * Routes the save button's click to AccountNumbersDialog.saveAccounts, which sends the entered
 * account numbers.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener
{
	final AccountNumbersDialog dialog;

	SaveActionListener( AccountNumbersDialog dialog )
	{
		this.dialog = dialog;
	}

	public void actionPerformed( ActionEvent evt ) {
		dialog.saveAccounts( evt );
	}
}
