/*
 * Sends mouse clicks, presses and releases alike to the panel's showPopupMenu with their event.
 * One click yields a press, a release and a click, so that method runs three times for each click.
 */
package com.norvaza.oms.gui.admin.telehealth;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseHandler extends MouseAdapter
{
	final VideoConferencePlatformConfigurationPanel panel;

	PanelMouseHandler(VideoConferencePlatformConfigurationPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		panel.showPopupMenu(e);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		panel.showPopupMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		panel.showPopupMenu(e);
	}
}
