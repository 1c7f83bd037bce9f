package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to the panel's onDeleteClicked, passing null instead of the event.
 */
class PanelRefreshActionListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelRefreshActionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onDeleteClicked(null);
	}
}
