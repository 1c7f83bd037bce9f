package com.norvaza.scheduling.common.exception;

import java.io.Serializable;
import java.util.List;

public class BookingOutsideAvailabilityException implements Serializable {

	private static final long serialVersionUID = 1L;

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
