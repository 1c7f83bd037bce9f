/*
 * Calls the messaging panel's refreshData each time the watched component becomes visible, and
 * ignores other component events.
 */
package com.norvaza.oms.gui.sms;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SmsMessagingShownAdapter extends ComponentAdapter {

	final SmsMessagingPanel panel;

	SmsMessagingShownAdapter(SmsMessagingPanel smsMessagingPanel) {
		panel = smsMessagingPanel;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		panel.refreshData();
	}

}
