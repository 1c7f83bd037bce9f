/*
 * Closes the accounting template dialog when its cancel button is pressed, by passing the click to
 * handleCancel, which closes the window.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountingCancelListener implements ActionListener {

	final AccountingTemplateDialog dialog;

	AccountingCancelListener(AccountingTemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dialog.handleCancel(ae);
	}

}
