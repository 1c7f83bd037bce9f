package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-validates the TemplateDialog whenever the default toggle is clicked.
 */
class DefaultToggleRefreshListener implements ActionListener {

	final TemplateDialog dialog;

	DefaultToggleRefreshListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.propertyChange(null);
	}

}
