/*
 * A checked exception that carries the context of a booking: a scheduling availability, the event
 * being created or modified, a set of existing events, a recurrence modifier, a notification type
 * code and a deleting flag. Callers read each value back through a plain getter.
 */
package com.norvaza.scheduling.common.exception;

import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;
import java.util.Set;

public class BookingOutsideAvailabilityException extends Exception {

	private int appointmentNotificationType;
	private SchedulingAvailability availability;
	private EventInformation eventToCreateOrModify;
	/**
	 * A raw Set: no element type is fixed here, so callers cast what they take out.
	 */
	private Set existingEvents;
	private String recurrenceModifier;
	private boolean deleting;

	public int getAppointmentNotificationType() {
		return appointmentNotificationType;
	}

	public SchedulingAvailability getAvailability() {
		return availability;
	}

	public EventInformation getEventToCreateOrModify() {
		return eventToCreateOrModify;
	}

	public Set getExistingEvents() {
		return existingEvents;
	}

	public String getRecurrenceModifier() {
		return recurrenceModifier;
	}

	public boolean isDeleting() {
		return deleting;
	}
}
