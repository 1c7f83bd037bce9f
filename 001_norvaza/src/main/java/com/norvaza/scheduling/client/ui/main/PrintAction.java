package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the toolbar panel's showPrintPreview.
 */
class PrintAction implements ActionListener
{
	final CalendarToolbarPanel panel;

	PrintAction(CalendarToolbarPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.showPrintPreview(e);
	}
}
