/*
 * A serializable holder for a notification about scheduling events. It holds a list of events, an
 * old event with its recurrence modifier, the patient's name, id string and notes, and the sender
 * and provider ids. It also holds a status update message type and several flags. There is no
 * logic: each accessor reads or writes one field as is. Java serialization writes the events list
 * and the old event along with the holder, so their classes must be serializable when they are
 * set.
 */
package com.norvaza.scheduling.common.notification;

import com.norvaza.scheduling.common.EventInformation;
import java.io.Serializable;
import java.util.List;

public class EventNotification implements Serializable {

	/**
	 * Kept fixed, so a stream written by one build of this class still reads in another build
	 * whose fields match.
	 */
	private static final long serialVersionUID = 1L;

	private List<EventInformation> events;
	private EventInformation oldEvent;
	private String oldEventRerecurrenceModifier;
	private String patientName;
	private long senderId;
	/**
	 * Boxed, so it can be null when no type is given; the other numbers are primitives that
	 * default to 0.
	 */
	private Integer statusUpdateMessageType;
	private boolean upcomingRecentlyBookedEvent;
	private boolean notifyProvider;
	private String patientIDString;
	private String patientNotes;
	private long providerId;
	private boolean removeFromInClinic;
	private boolean updateInClinicPatients;

	public List<EventInformation> getEvents() {
		return events;
	}

	public EventInformation getOldEvent() {
		return oldEvent;
	}

	public String getOldEventRerecurrenceModifier() {
		return oldEventRerecurrenceModifier;
	}

	public String getPatientIDString() {
		return patientIDString;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPatientNotes() {
		return patientNotes;
	}

	public long getProviderId() {
		return providerId;
	}

	public long getSenderId() {
		return senderId;
	}

	public Integer getStatusUpdateMessageType() {
		return statusUpdateMessageType;
	}

	public boolean isNotifyProvider() {
		return notifyProvider;
	}

	public boolean isUpcomingRecentlyBookedEvent() {
		return upcomingRecentlyBookedEvent;
	}

	public void setNotifyProvider(boolean notifyProvider) {
		this.notifyProvider = notifyProvider;
	}

	public void setPatientIDString(String patientIDString) {
		this.patientIDString = patientIDString;
	}

	public void setPatientNotes(String patientNotes) {
		this.patientNotes = patientNotes;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

	public void setRemoveFromInClinic(boolean removeFromInClinic) {
		this.removeFromInClinic = removeFromInClinic;
	}

	public void setUpdateInClinicPatients(boolean updateInClinicPatients) {
		this.updateInClinicPatients = updateInClinicPatients;
	}
}
