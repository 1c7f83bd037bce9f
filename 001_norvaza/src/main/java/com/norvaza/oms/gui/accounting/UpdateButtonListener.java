/*
 * Forwards clicks on the credit account dialog's update button to handleUpdate, which stores the
 * selected account and closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateButtonListener implements ActionListener {

	final CreditAccountDialog dialog;
	
	UpdateButtonListener(CreditAccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.handleUpdate(evt);
	}

}
