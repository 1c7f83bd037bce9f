package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates every action event to the panel's onActiveFilterChanged, passing the event through.
 */
class PanelShowInactiveListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelShowInactiveListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		panel.onActiveFilterChanged(evt);
	}
}
