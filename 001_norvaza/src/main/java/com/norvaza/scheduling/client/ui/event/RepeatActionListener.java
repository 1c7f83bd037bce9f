/*
 * Routes repeat checkbox clicks to ActivityTimePanel.onRepeatToggled, which may open a recurrence
 * dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepeatActionListener implements ActionListener
{
	final ActivityTimePanel panel;

	RepeatActionListener(ActivityTimePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.onRepeatToggled(e);
	}
}
