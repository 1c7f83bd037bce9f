package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that inserts a new line in the panel's text area.
 *
 */
class SmsHistoryDismissAction extends AbstractAction
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryDismissAction(SmsMessagesHistoryPanel panel)
	{
		// Store panel
		this.panel = panel;
	}


	/**
	 * Inserts a new line, as SmsHistoryCancelAction does; no event is passed on.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Insert new line
		panel.insertNewLine(null);
	}



} // Close SmsHistoryDismissAction
