package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that clears the panel's text area.
 *
 */
class SmsHistoryClearAction extends AbstractAction
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryClearAction(SmsMessagesHistoryPanel panel)
	{
		// Store panel
		this.panel = panel;
	}


	/**
	 * No event is passed on; this does the same as SmsHistoryResetAction.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Clear TextArea
		panel.sendMessage(null);
	}



} // Close SmsHistoryClearAction
