package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the toolbar panel's onActionPerformed.
 */
class PanelActionListener implements ActionListener
{
	final CalendarToolbarPanel panel;

	PanelActionListener(CalendarToolbarPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.showGoToDateDialog(e);
	}
}
