/*
 * Sends the cancel button's event to AccountNumbersDialog.cancel, which closes the dialog without
 * saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
	final AccountNumbersDialog dialog;

	CancelActionListener( AccountNumbersDialog dialog )
	{
		this.dialog = dialog;
	}

	public void actionPerformed( ActionEvent evt ) {
		dialog.cancel( evt );
	}

} // end of class CancelActionListener.java
