package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates every action event to the panel's doTertiary, passing the event through.
 */
class PanelTertiaryActionListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelTertiaryActionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		panel.onRefreshClicked(evt);
	}
}
