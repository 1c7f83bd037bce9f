/*
 * Passes each save-button click to the accounting template dialog's onSave, which disables the
 * button and then creates, duplicates or updates the template.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountingSaveListener implements ActionListener {

	final AccountingTemplateDialog dialog;

	AccountingSaveListener(AccountingTemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dialog.onSave(ae);
	}

}
