package com.norvaza.oms.gui.admin.telehealth;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Reruns the panel's showSelectedPlatform on every selection event, including adjusting ones.
 */
class PanelSelectionListener implements ListSelectionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelSelectionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		panel.showSelectedPlatform();
	}
}
