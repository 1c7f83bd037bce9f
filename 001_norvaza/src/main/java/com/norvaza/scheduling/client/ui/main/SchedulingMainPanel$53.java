package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.notification.EventNotification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * Menu action that sets the interacted activity to one fixed event status. The old and new status
 * go into the notification.
 */
class SchedulingMainPanel$53 implements ActionListener {

	SchedulingMainPanel$53(SchedulingMainPanel panel,
			SchedulingEventStatus eventStatus) {
		this.outer = panel;
		this.status = eventStatus;
	}

	final SchedulingMainPanel outer;

	final SchedulingEventStatus status;

	public void actionPerformed(ActionEvent e) {
		// Choosing the status the activity already has does nothing.
		if (outer.interactedActivity.getType() != status
				.getEventStatusId()) {
			int currentStatus = outer.interactedActivity.getType();
			// The new status is set before modifyEvent so the call sees it.
			outer.interactedActivity.setType(status
					.getEventStatusId());

			Calendar oldCal = Calendar.getInstance();
			oldCal.setTime(outer.interactedActivity.getStartDate());
			String categoryCode = null;
			if (outer.interactedActivity.getCategories().size() > 0) {
				categoryCode = (String) outer.interactedActivity.getCategories().toArray()[0];
			}
			EventNotification notification = outer.getEventNotification(
					outer.interactedActivity.getInstanceId(),
					outer.interactedActivity.getSeriesId(), currentStatus,
					status.getEventStatusId(), oldCal, outer.interactedActivity
							.getCalendarId(), categoryCode);
			boolean proceed = outer.modifyEvent(
					outer.interactedActivity, false,
					notification, currentStatus, false, false, false, null,
					null);
			outer.interactedActivity.setType(status
					.getEventStatusId());
			// If modifyEvent returns false, the previous status is restored.
			if (!proceed) {
				outer.interactedActivity.setType(currentStatus);
			}
		}
	}
}
