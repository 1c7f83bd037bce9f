package com.norvaza.scheduling.common;

import java.io.Serializable;

public class SchedulingEventStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int eventStatusId;
	private String eventStatusName;
	private boolean active;
	private boolean blockSchedule;

	public int getEventStatusId() {
		return eventStatusId;
	}

	public String getEventStatusName() {
		return eventStatusName;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isBlockSchedule() {
		return blockSchedule;
	}
}
