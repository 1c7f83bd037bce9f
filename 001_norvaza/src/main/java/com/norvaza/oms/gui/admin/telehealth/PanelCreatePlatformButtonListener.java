package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates every action event to the panel's onCreatePlatformClicked, passing the event through.
 */
class PanelCreatePlatformButtonListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelCreatePlatformButtonListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		panel.onCreatePlatformClicked(evt);
	}
}
