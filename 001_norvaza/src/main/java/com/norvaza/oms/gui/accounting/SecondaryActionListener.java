package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the dialog's save handler, passing the event unchanged.
 */
class SecondaryActionListener implements ActionListener
{
	final IssueCreditDialog panel;

	SecondaryActionListener(IssueCreditDialog panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		panel.onSave(arg0);
	}
}
