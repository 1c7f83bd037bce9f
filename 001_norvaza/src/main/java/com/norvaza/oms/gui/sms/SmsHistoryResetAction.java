package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that clears the panel's text area.
 *
 */
class SmsHistoryResetAction extends AbstractAction
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryResetAction(SmsMessagesHistoryPanel panel)
	{
		// Store panel
		this.panel = panel;
	}


	/**
	 * No event is passed on; this does the same as SmsHistoryClearAction.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Clear TextArea
		panel.sendMessage(null);
	}



} // Close SmsHistoryResetAction
