package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to onEditPlatformClicked with the event itself, where the edit menu item listener passes
 * null.
 */
class PanelEditPlatformButtonListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelEditPlatformButtonListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.onEditPlatformClicked(e);
	}
}
