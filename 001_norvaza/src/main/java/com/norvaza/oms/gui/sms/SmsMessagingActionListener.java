/*
 * Forwards each action event, unchanged, to the owning messaging panel's restoreConversation.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsMessagingActionListener implements ActionListener {

	final SmsMessagingPanel panel;

	SmsMessagingActionListener(SmsMessagingPanel smsMessagingPanel) {
		panel = smsMessagingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.restoreConversation(ae);
	}

}
