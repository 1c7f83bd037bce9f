/*
 * Hands each action event, unchanged, to the onSave method of the dialog given at construction.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatePanelActionListener implements ActionListener
{
	final EmailTemplateDialog panel;

	TemplatePanelActionListener(EmailTemplateDialog panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onSave(e);
	}
}
