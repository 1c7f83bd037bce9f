/*
 * Passes each action event unchanged to the TemplateDialog's onClose.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplateCloseListener implements ActionListener {

	final TemplateDialog dialog;

	TemplateCloseListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onClose(e);
	}

}
