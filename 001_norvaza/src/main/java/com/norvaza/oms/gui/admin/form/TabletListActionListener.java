/*
 * Forwards an action event unchanged to the tablet list panel's onDelete handler, so whatever it
 * is attached to triggers deletion.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabletListActionListener implements ActionListener
{
	final FormsRequestTabletListPanel panel;


	TabletListActionListener(FormsRequestTabletListPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent event)
	{
		panel.onDelete(event);
	}
}
