package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-validates the TemplateDialog whenever the active toggle is clicked.
 */
class ActiveToggleRefreshListener implements ActionListener {

	final TemplateDialog dialog;

	ActiveToggleRefreshListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.propertyChange(null);
	}

}
