package com.norvaza.oms.gui.sms;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key events to the SMS messages history panel.
 *
 */
class SmsHistoryKeyHandler extends KeyAdapter
{
	// Instance variables
	final SmsMessagesHistoryPanel panel;


	SmsHistoryKeyHandler(SmsMessagesHistoryPanel panel)
	{
		// Store panel
		this.panel = panel;
	}


	/**
	 * Every pressed key is passed on; the panel's bindEnterKeyBehavior decides what to do with it.
	 */
	public void keyPressed(KeyEvent event)
	{
		// Let the panel handle the key event
		panel.bindEnterKeyBehavior(event);
	}



} // Close SmsHistoryKeyHandler
