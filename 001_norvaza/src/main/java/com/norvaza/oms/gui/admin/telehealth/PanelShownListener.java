/*
 * Reloads the panel's items through reloadItems each time the component it is attached to is
 * shown; other component events keep the adapter's empty handlers.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownListener extends ComponentAdapter
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelShownListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void componentShown(ComponentEvent e)
	{
		panel.reloadItems();
	}
}
