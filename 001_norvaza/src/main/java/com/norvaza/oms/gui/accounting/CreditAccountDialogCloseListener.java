/*
 * Sends the credit account dialog's window-close request to closeDialog, so closing the frame
 * behaves like cancel.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CreditAccountDialogCloseListener extends WindowAdapter {

	final CreditAccountDialog dialog;
	
	CreditAccountDialogCloseListener(CreditAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.closeDialog(evt);
	}

}
