/*
 * Passes each action event unchanged to the TemplateDialog's onSave.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplateSaveListener implements ActionListener {

	final TemplateDialog dialog;

	TemplateSaveListener(TemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSave(e);
	}

}
