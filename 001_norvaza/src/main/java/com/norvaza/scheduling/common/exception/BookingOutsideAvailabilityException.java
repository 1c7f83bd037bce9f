package com.norvaza.scheduling.common.exception;

import java.util.List;

public class BookingOutsideAvailabilityException extends Exception {

	private int appointmentNotificationType;
	private Object availability;
	private Object eventToCreateOrModify;
	private List existingEvents;
	private Object recurrenceModifier;

	public int getAppointmentNotificationType() {
		return appointmentNotificationType;
	}

	public Object getAvailability() {
		return availability;
	}

	public Object getEventToCreateOrModify() {
		return eventToCreateOrModify;
	}

	public List getExistingEvents() {
		return existingEvents;
	}

	public Object getRecurrenceModifier() {
		return recurrenceModifier;
	}
}
