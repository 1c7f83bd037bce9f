/*
 * Passes each type combo box change to onTypeChanged, which applies the selected item type to the
 * options panel and re-checks whether saving is allowed.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountingTypeChangeListener implements ActionListener {

	final AccountingTemplateDialog dialog;

	AccountingTypeChangeListener(AccountingTemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dialog.onTypeChanged(ae);
	}

}
