/*
 * Handles the delete action on the event toolbar: a user holding privilege 100 has the panel's
 * scheduled event model deleted through the scheduling main panel, and any other user gets a
 * dialog listing that one missing privilege.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class DeleteEventListener implements ActionListener
{
	final EventToolbarNotificationPanel panel;
	
	DeleteEventListener(EventToolbarNotificationPanel panel) {
		this.panel = panel;
	}
	
@Override
public void actionPerformed(ActionEvent e)  
 {
	// privilege 100 is required to delete the event
	if(SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(100L)){
		// Clears the recurrence pattern on the panel's shared model before deleteEvent receives
		// it; the cast picks the setter overload that takes a RecurrencePattern.
		panel.scheduledEventModel.setRecurrencePattern((RecurrencePattern)null);
		SchedulingMainPanel.getInstance().deleteEvent(panel.scheduledEventModel);
	} else {
		java.util.List<Integer> requiredPrivileges = new ArrayList<Integer>();
		requiredPrivileges.add(100);
		OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
	}
}
}
