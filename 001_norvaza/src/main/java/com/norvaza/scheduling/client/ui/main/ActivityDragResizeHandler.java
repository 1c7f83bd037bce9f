/*
 * Handles the end of a drag or resize of a calendar activity. It asks the user to confirm the
 * change and then passes it on to the scheduling controller. A non-repeating activity gets a
 * yes/no dialog. A repeating one gets a choice of which instances to change, and that choice is
 * turned into a fixed modifier code. In both outcomes the activity is removed from and re-added to
 * the activity depository. A confirmed change then goes to modifyAvailability or modifyEvent,
 * depending on whether the panel shows availability. A declined one only refreshes the main
 * calendar.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.activity.ActivityList;
import com.miginfocom.calendar.datearea.ActivityDragResizeEvent;
import com.miginfocom.calendar.datearea.ActivityDragResizeListener;

import java.util.Calendar;

import javax.swing.JOptionPane;

class ActivityDragResizeHandler implements ActivityDragResizeListener {

	ActivityDragResizeHandler(SchedulingMainPanel panel) {
		this.panel = panel;
	}

	/**
	 * The panel whose flags, controller and original start time every decision below reads.
	 */
	final SchedulingMainPanel panel;

	public void activityDragResized(ActivityDragResizeEvent e) {
		// Get the event interacted with
		ActivityList alist = (ActivityList) e.getSource();
		// Only the first activity in the event's list is handled. The list must be non-empty and
		// hold a SchedulingActivity, or this line throws.
		SchedulingActivity interactedActivity = (SchedulingActivity) alist.toArray()[0];
		// Stays false unless the user confirms, so closing either dialog counts as declining.
		boolean allowPropogation = false;
		// Stays null for a non-repeating activity. Later code treats null the same as
		// THIS_INSTANCE when keeping the book-within-availability check.
		String modifier = null;

		if (interactedActivity.getRecurrencePattern() == null) {
			String confirmPrompt = panel.availabilityShowing ? SchedulingMainPanel.labels
					.getString("CONFIRM_AVAILABILITY_MODIFICATION_PROMPT")
					: SchedulingMainPanel.labels
							.getString("CONFIRM_MODIFICATION_PROMPT");
			String title = SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE");

			// Ask the user to confirm the modification.
			allowPropogation = (GUIUtil.showOMSConfirmDialog(GUIUtil
					.getOMSParentFrame(), confirmPrompt, title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION);
		} else {
			Object[] options = { SchedulingMainPanel.labels.getString("MODIFIER_THIS_INSTANCE"),
					SchedulingMainPanel.labels.getString("MODIFIER_ALL_INSTANCES"),
					SchedulingMainPanel.labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"),
					SchedulingMainPanel.labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES") };
			String confirmPrompt = panel.availabilityShowing ? SchedulingMainPanel.labels
					.getString("CONFIRM_REPEAT_AVAILABILITY_MODIFICATION_PROMPT")
					: SchedulingMainPanel.labels
							.getString("CONFIRM_REPEAT_EVENT_MODIFICATION_PROMPT");

			String title = SchedulingMainPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE");

			// Returns the chosen localized label, or null when the dialog is cancelled, which
			// leaves allowPropogation false.
			modifier = (String) GUIUtil.showOMSInputDialog(GUIUtil
					.getOMSParentFrame(), confirmPrompt, title,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			if (modifier != null) {
				allowPropogation = true;
				// The choice is compared against the same bundle strings used to build the
				// options, so the localized label maps back to a fixed code. Any value not
				// matching the first three becomes THIS_AND_FUTURE.
				if (modifier.equals(SchedulingMainPanel.labels
						.getString("MODIFIER_THIS_INSTANCE"))) {
					modifier = "THIS_INSTANCE";
				} else if (modifier.equals(SchedulingMainPanel.labels
						.getString("MODIFIER_ALL_INSTANCES"))) {
					modifier = "THIS_AND_ALL";
				} else if (modifier.equals(SchedulingMainPanel.labels
						.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"))) {
					modifier = "THIS_AND_PRIOR";
				} else {
					modifier = "THIS_AND_FUTURE";
				}
			}
		}

		// Both branches do the same remove-and-add on the depository before acting, so the
		// depository step happens whether or not the change is accepted.
		if (allowPropogation) {
			// Remove the broken activity from the depository.
			ActivityDepository
					.getInstance().removeBrokedActivity(
							interactedActivity);

			// Add the broken activity to the depository again.
			ActivityDepository
					.getInstance().addBrokedActivity(interactedActivity, null);

			if (panel.availabilityShowing) {
				// The availability path passes true whenever the required status is non-zero,
				// while the event path below requires it to be positive.
				panel.schedulingController.modifyAvailability(
						interactedActivity, modifier,
						panel.bookWithinAvailabilityRequiredStatus != 0l,
						SchedulingMainPanel.instance);
			} else {
				// True only when the activity's scheduling location has availability and the
				// panel's required status is greater than zero.
				boolean bookWithinAvailabilitySatisfied = SchedulingMainPanel
						.getInstance().getSchedulingLocation(
								interactedActivity.getSchedulingLocation())
						.hasAvailability()
						&& SchedulingMainPanel.getInstance()
								.getBookWithinAvailabilityRequiredStatus() > 0;
				// A repeating change that reaches more than one instance turns the check off. Only
				// null (non-repeating) or THIS_INSTANCE keep it.
				if (bookWithinAvailabilitySatisfied
						&& !((modifier == null) || (modifier == "THIS_INSTANCE"))) {
					bookWithinAvailabilitySatisfied = false;
				}

				// Built from the start date the activity holds now, after the drag or resize.
				Calendar oldCal = Calendar.getInstance();
				oldCal.setTime(interactedActivity.getStartDate());
				String categoryCode = null;
				// Only the first category is passed on; with no categories the code stays null.
				if (interactedActivity.getCategories().size() > 0) {
					categoryCode = (String) interactedActivity.getCategories()
							.toArray()[0];
				}
				// The same type is passed as both the old and the new status, since a drag or
				// resize leaves the status as it was.
				EventNotification notification = panel
						.getEventNotification(interactedActivity
								.getInstanceId(), interactedActivity
								.getSeriesId(), interactedActivity.getType(),
								interactedActivity.getType(), oldCal,
								interactedActivity.getCalendarId(),
								categoryCode);

				// Determine the appointment notification type
				boolean activityDragged = interactedActivity.getStartDate()
						.getTime() != panel.interactedActivityOrigStartTime;
				boolean newAppointment = interactedActivity.getType() == 3;
				boolean cancelledAppointment = interactedActivity.getType() == 1;
				// A reminder type is asked of the panel only when the start time actually moved
				// and the type is neither of the two excluded ones. A resize that only moves the
				// end keeps the start equal to interactedActivityOrigStartTime, so the flag stays
				// 0.
				int reminderFlag = (activityDragged && !newAppointment && !cancelledAppointment) ? panel
						.getAppointmentNotificationType(interactedActivity,
								false, true, false)
						: 0;

				panel.schedulingController.modifyEvent(interactedActivity, modifier,
						false, SchedulingMainPanel.instance,
						bookWithinAvailabilitySatisfied, notification,
						reminderFlag, false, false, false, null);
			}
		} else {
			// Remove the broken activity from the depository.
			ActivityDepository
					.getInstance().removeBrokedActivity(
							interactedActivity);

			// Add the broken activity to the depository again.
			ActivityDepository
					.getInstance().addBrokedActivity(interactedActivity, null);

			// Redraws the main calendar after a declined change so it reflects the activity's
			// stored state.
			panel.refreshMainCalendar();
		}
	}
}
