/*
 * Passes each mouse click it receives straight to the panel's onTableClick with the original
 * event; the panel is fixed when the listener is built.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelClickListener extends MouseAdapter
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelClickListener(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent evt)
	{
		panel.onTableClick(evt);
	}
}
