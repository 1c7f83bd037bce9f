/*
 * Passes each action event on to the dialog's onCancel, event included, using the dialog supplied
 * at construction.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailTemplateCancelListener implements ActionListener
{
	final EmailTemplateDialog panel;

	EmailTemplateCancelListener(EmailTemplateDialog panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onCancel(e);
	}
}
