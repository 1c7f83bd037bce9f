/*
 * On a press, has the panel request its settings from the server again; the reply lands in
 * handleSuccess.
 */
package com.norvaza.oms.gui.admin.security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshSettingsListener implements ActionListener
{
	final SecuritySettingsPanel panel;
	
	RefreshSettingsListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.loadSettings();
	}
}
