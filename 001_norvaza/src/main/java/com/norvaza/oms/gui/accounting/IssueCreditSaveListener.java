/*
 * Forwards each action event unchanged to the issue credit dialog's onSave method; the dialog
 * holds all saving logic.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IssueCreditSaveListener implements ActionListener
{
	final IssueCreditDialog panel;

	IssueCreditSaveListener(IssueCreditDialog panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		panel.onSave(arg0);
	}
}
