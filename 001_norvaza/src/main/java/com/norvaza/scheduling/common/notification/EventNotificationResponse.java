/*
 * A serializable reply about scheduling events. It holds a list of events, a message, a patient id
 * string, provider and recipient ids and a reply flag, each with a plain getter and setter and no
 * checks.
 */
package com.norvaza.scheduling.common.notification;

import com.norvaza.scheduling.common.EventInformation;
import java.io.Serializable;
import java.util.List;

public class EventNotificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference: setEvents keeps the caller's list, so later changes to that list show
	 * through getEvents.
	 */
	private List<EventInformation> events;
	private String message;
	private String patientIDString;
	/**
	 * Both ids default to 0 until they are set.
	 */
	private long providerId;
	private long recipientId;
	private boolean reply;

	public List<EventInformation> getEvents() {
		return events;
	}

	public String getMessage() {
		return message;
	}

	public String getPatientIDString() {
		return patientIDString;
	}

	public long getProviderId() {
		return providerId;
	}

	public long getRecipientId() {
		return recipientId;
	}

	public boolean isReply() {
		return reply;
	}

	public void setEvents(List<EventInformation> events) {
		this.events = events;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPatientIDString(String patientIDString) {
		this.patientIDString = patientIDString;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

	public void setRecipientId(long recipientId) {
		this.recipientId = recipientId;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}
}
