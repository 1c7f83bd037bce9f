package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates every action event to the panel's doSecondary, passing the event through.
 */
class PanelSecondaryActionListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelSecondaryActionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		panel.onActiveFilterChanged(evt);
	}
}
