/*
 * Passes every action it receives to TemplateDialog.propertyChange with a null event, discarding
 * the ActionEvent itself.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HeaderToggleRefreshListener implements ActionListener {

	final TemplateDialog dialog;

	HeaderToggleRefreshListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.propertyChange(null);
	}

}
