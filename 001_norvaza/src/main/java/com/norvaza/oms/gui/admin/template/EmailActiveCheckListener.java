/*
 * Routes clicks on the email dialog's active checkbox to propertyChange with a null event, which
 * re-runs the name-and-subject save check.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailActiveCheckListener implements ActionListener {

	final EmailTemplateDialog dialog;

	EmailActiveCheckListener(EmailTemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dialog.propertyChange(null);
	}

}
