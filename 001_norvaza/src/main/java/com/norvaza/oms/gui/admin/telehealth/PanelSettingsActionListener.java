package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to onDeleteClicked with the event itself, where the refresh listener passes
 * null.
 */
class PanelSettingsActionListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelSettingsActionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onDeleteClicked(e);
	}
}
