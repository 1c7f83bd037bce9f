package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.util.Date;

public class SchedulingEventStateChange implements Serializable {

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
}
