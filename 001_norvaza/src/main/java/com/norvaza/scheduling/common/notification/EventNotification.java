package com.norvaza.scheduling.common.notification;

import java.io.Serializable;
import java.util.List;

public class EventNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	private List events;
	private String patientIDString;
	private String patientNotes;
	private long providerId;
	private long senderId;
	private boolean notifyProvider;
	private boolean upcomingRecentlyBookedEvent;

	public List getEvents() {
		return events;
	}

	public String getPatientIDString() {
		return patientIDString;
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

	public boolean isNotifyProvider() {
		return notifyProvider;
	}

	public boolean isUpcomingRecentlyBookedEvent() {
		return upcomingRecentlyBookedEvent;
	}
}
