/*
 * Passes every action it receives to TemplateDialog.propertyChange with a null event, discarding
 * the ActionEvent itself.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FooterToggleRefreshListener implements ActionListener {

	final TemplateDialog dialog;

	FooterToggleRefreshListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.propertyChange(null);
	}

}
