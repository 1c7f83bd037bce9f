/*
 * On each action event calls the panel's updateSaveButton without passing the event along; the
 * panel reference is fixed when the listener is built.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSenderEmailListener implements ActionListener
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelSenderEmailListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.updateSaveButton();
	}
}
