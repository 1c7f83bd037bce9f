/*
 * Forwards each action event unchanged to the issue credit dialog's onTemplateChanged method; this
 * listener keeps no state of its own.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IssueCreditTemplateListener implements ActionListener
{
	final IssueCreditDialog panel;

	IssueCreditTemplateListener(IssueCreditDialog panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		panel.onTemplateChanged(arg0);
	}
}
