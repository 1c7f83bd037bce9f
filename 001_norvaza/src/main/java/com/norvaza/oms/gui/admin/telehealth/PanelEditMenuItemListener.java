package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to the panel's onEditPlatformClicked, passing null instead of the event.
 */
class PanelEditMenuItemListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelEditMenuItemListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onEditPlatformClicked(null);
	}
}
