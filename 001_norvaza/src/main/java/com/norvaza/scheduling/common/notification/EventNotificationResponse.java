package com.norvaza.scheduling.common.notification;

import java.io.Serializable;
import java.util.List;

public class EventNotificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List events;
	private String message;
	private Object patientIDString;
	private long providerId;
	private long recipientId;
	private boolean reply;

	public List getEvents() {
		return events;
	}

	public String getMessage() {
		return message;
	}

	public Object getPatientIDString() {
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

	public void setEvents(List events) {
		this.events = events;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPatientIDString(Object patientIDString) {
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
