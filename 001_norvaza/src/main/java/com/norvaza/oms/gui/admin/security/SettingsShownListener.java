package com.norvaza.oms.gui.admin.security;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SettingsShownListener extends ComponentAdapter
{
	final SecuritySettingsPanel panel;
	
	SettingsShownListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * Reloads from the server on every show, replacing any unsaved edits in the panel.
	 */
	@Override
	public void componentShown(ComponentEvent e)
	{
		// load the server settings when the panel is shown.
		panel.loadSettings();
	}
}
