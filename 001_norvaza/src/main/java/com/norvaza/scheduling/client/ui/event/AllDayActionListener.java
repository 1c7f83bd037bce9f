/*
 * Routes all-day checkbox clicks to ActivityTimePanel.onAllDayToggled, keeping the panel's handler
 * package-private.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllDayActionListener implements ActionListener
{
	final ActivityTimePanel panel;

	AllDayActionListener(ActivityTimePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.onAllDayToggled(e);
	}
}
