/*
 * Forwards mouse clicks, presses and releases, unchanged, to the history panel's selectNoteTab.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse events to the panel's note tab selection.
 *
 */
class SmsHistoryTableMouseHandler extends MouseAdapter
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryTableMouseHandler(SmsMessagesHistoryPanel panel)
	{
		this.panel = panel;
	}

	
	public void mouseClicked(MouseEvent event)
	{
		panel.selectNoteTab(event);
	}
	

	/**
	 * One ordinary click fires pressed, released and clicked, so selectNoteTab runs three times
	 * for it.
	 */
	public void mousePressed(MouseEvent event)
	{
		panel.selectNoteTab(event);
	}
	

	public void mouseReleased(MouseEvent event)
	{
		panel.selectNoteTab(event);
	}



}
