package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that inserts a new line in the panel's text area.
 *
 */
class SmsHistoryCancelAction extends AbstractAction
{
	final SmsMessagesHistoryPanel panel;


	SmsHistoryCancelAction(SmsMessagesHistoryPanel panel)
	{
		// Store panel
		this.panel = panel;
	}


	/**
	 * Inserts a new line, as SmsHistoryDismissAction does; no event is passed on.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Insert new line
		panel.insertNewLine(null);
	}



} // Close SmsHistoryCancelAction
