/*
 * Opens the client view for the client linked to the panel's pinned event.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.ResultPanel;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarEditEventListener implements ActionListener {

	final EventToolbarNotificationPanel panel;

	ToolbarEditEventListener(EventToolbarNotificationPanel eventToolbarNotificationPanel) {
		panel = eventToolbarNotificationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		// The event model is registered with the activity depository before the client view opens.
		// The client id is narrowed to int and then widened back to long.
		ActivityDepository.getInstance().addBrokedActivity(panel.scheduledEventModel, null);
		panel.omsSession.showClient((long) panel.selectedPinnedEvent.getClientId().intValue(), panel.owner);

	}

}
