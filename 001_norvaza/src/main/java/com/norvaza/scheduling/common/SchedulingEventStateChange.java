package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A change of an appointment's state, as its history lists it; history rows are sorted by their
 * time (JournalTableModel shows the newest first).
 */
public class SchedulingEventStateChange implements Serializable, Comparable<SchedulingEventStateChange> {

	private static final long serialVersionUID = 1L;

	private Date changeTime;
	private Integer messageType;
	private int newState;
	private String referrerDomain;
	private String userFirstName;
	private Long userId;
	private String userLastName;

	public Date getChangeTime() {
		return changeTime;
	}

	public Integer getMessageType() {
		return messageType;
	}

	public int getNewState() {
		return newState;
	}

	public String getReferrerDomain() {
		return referrerDomain;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserLastName() {
		return userLastName;
	}

	@Override
	public int compareTo(SchedulingEventStateChange other) {
		return changeTime.compareTo(other.changeTime);
	}
}
