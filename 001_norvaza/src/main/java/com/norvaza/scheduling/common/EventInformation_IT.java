/*
 * Extends the event record with a satellite id. The copy constructor copies all shared fields
 * through the parent and takes the satellite id only when the source is itself an
 * EventInformation_IT, leaving it null otherwise.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;

public class EventInformation_IT extends EventInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long satelliteId;

	public EventInformation_IT() {
	}

	/**
	 * A copy of the given eventInformation_IT.
	 */
	public EventInformation_IT(EventInformation other) {
		super(other);
		if (other instanceof EventInformation_IT) {
			EventInformation_IT o = (EventInformation_IT) other;
			this.satelliteId = o.satelliteId;
		}
	}

	public Long getSatelliteId() {
		return satelliteId;
	}

	public void setSatelliteId(Long satelliteId) {
		this.satelliteId = satelliteId;
	}
}
