/*
 * On a press, has the panel send the current control values to the server through saveSettings.
 */
package com.norvaza.oms.gui.admin.security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveSettingsListener implements ActionListener
{
	final SecuritySettingsPanel panel;
	
	SaveSettingsListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.saveSettings();
	}
}
