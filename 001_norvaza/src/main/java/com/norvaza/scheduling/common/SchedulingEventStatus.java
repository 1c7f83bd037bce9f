package com.norvaza.scheduling.common;

import java.io.Serializable;

/** Statuses sort by id, the order of the calendar's status icons. */
public class SchedulingEventStatus implements Serializable, Comparable<SchedulingEventStatus> {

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

	/** The name, as the status lists show it. */
	public String toString() {
		return eventStatusName;
	}

	public int compareTo(SchedulingEventStatus other) {
		return Integer.compare(eventStatusId, other.eventStatusId);
	}
}
