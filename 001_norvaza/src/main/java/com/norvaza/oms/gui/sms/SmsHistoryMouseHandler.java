package com.norvaza.oms.gui.sms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse events to the panel's message tab selection.
 *
 */
class SmsHistoryMouseHandler extends MouseAdapter
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryMouseHandler(SmsMessagesHistoryPanel panel)
	{
		this.panel = panel;
	}

	
	/**
	 * Click, press and release all call selectMessageTab, so one click reaches the panel three
	 * times.
	 */
	public void mouseClicked(MouseEvent event)
	{
		// Specify selected tab
		panel.selectMessageTab(event);
	}
	

	public void mousePressed(MouseEvent event)
	{
		// Specify selected tab
		panel.selectMessageTab(event);
	}
	

	public void mouseReleased(MouseEvent event)
	{
		// Specify selected tab
		panel.selectMessageTab(event);
	}



}
