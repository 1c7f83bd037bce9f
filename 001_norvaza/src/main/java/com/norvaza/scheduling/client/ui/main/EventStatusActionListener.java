/*
 * Changes the status of the panel's current interacted activity to the status this listener was
 * built with, sending the change through the panel's modifyEvent. A notification records the old
 * and new status, the start date and the first category. If modifyEvent returns false, the
 * previous status is put back. Picking the status the activity already has does nothing.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.notification.EventNotification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class EventStatusActionListener implements ActionListener {

	EventStatusActionListener(SchedulingMainPanel panel,
			SchedulingEventStatus eventStatus) {
		this.panel = panel;
		this.status = eventStatus;
	}

	final SchedulingMainPanel panel;

	final SchedulingEventStatus status;

	public void actionPerformed(ActionEvent e) {
		if (panel.interactedActivity.getType() != status
				.getEventStatusId()) {
			// Saved before setType so the notification and the rollback can both use the previous
			// status.
			int currentStatus = panel.interactedActivity.getType();
			panel.interactedActivity.setType(status
					.getEventStatusId());

			Calendar oldCal = Calendar.getInstance();
			oldCal.setTime(panel.interactedActivity.getStartDate());
			String categoryCode = null;
			if (panel.interactedActivity.getCategories().size() > 0) {
				categoryCode = (String) panel.interactedActivity.getCategories().toArray()[0];
			}
			EventNotification notification = panel.getEventNotification(
					panel.interactedActivity.getInstanceId(),
					panel.interactedActivity.getSeriesId(), currentStatus,
					status.getEventStatusId(), oldCal, panel.interactedActivity
							.getCalendarId(), categoryCode);
			boolean proceed = panel.modifyEvent(
					panel.interactedActivity, false,
					notification, currentStatus, false, false, false, null,
					null);
			panel.interactedActivity.setType(status
					.getEventStatusId());
			if (!proceed) {
				panel.interactedActivity.setType(currentStatus);
			}
		}
	}
}
