/*
 * Forwards clicks on the credit account dialog's cancel button to handleCancel, which closes the
 * dialog without changing the credit line.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

	final CreditAccountDialog dialog;
	
	CancelButtonListener(CreditAccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.handleCancel(evt);
	}

}
