package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.util.Date;

public class SchedulingEventStateChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date changeTime;
	private int messageType;
	private int newState;
	private String referrerDomain;
	private String userFirstName;
	private long userId;
	private String userLastName;

	public Date getChangeTime() {
		return changeTime;
	}

	public int getMessageType() {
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

	public long getUserId() {
		return userId;
	}

	public String getUserLastName() {
		return userLastName;
	}
}
