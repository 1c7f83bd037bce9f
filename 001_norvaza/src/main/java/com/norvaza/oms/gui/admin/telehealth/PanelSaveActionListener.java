/*
 * Answers every action event by calling the panel's saveSenderEmail and ignores the event itself;
 * the panel is fixed when the listener is built.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSaveActionListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelSaveActionListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.saveSenderEmail();
	}
}
