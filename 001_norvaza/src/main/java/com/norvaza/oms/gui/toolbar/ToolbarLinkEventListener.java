/*
 * Handles a link action on the panel's event in one of two modes fixed at construction. In
 * external mode it shows the linked external entity; otherwise it starts linking a client to the
 * event.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.miginfocom.calendar.activity.ActivityDepository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarLinkEventListener implements ActionListener {

	final boolean external;
	final EventToolbarNotificationPanel panel;

	ToolbarLinkEventListener(EventToolbarNotificationPanel eventToolbarNotificationPanel, boolean bln) {
		panel = eventToolbarNotificationPanel;
		external = bln;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

				if (external) {
					// The event's first category, in the order returned by toArray, is taken as
					// the external entity key.
					String extEntityKey = (String) (panel.scheduledEventModel.getCategories().toArray())[0];							
					SchedulingMainPanel.getInstance().getSchedulingController().showExternalEntity(extEntityKey);					
				} else {
					ActivityDepository.getInstance().addBrokedActivity(panel.scheduledEventModel, null);
					SchedulingMainPanel.getInstance().linkClientToEvent(panel.scheduledEventModel, false, false);
				}
		
	}
}
