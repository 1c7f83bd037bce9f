package com.norvaza.scheduling.common;

import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingResource extends SchedulingCalendar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String abbreviation;
	private Integer locationId;
	private Integer resourceTypeId;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingResource cloneSchedulingResource() throws CloneNotSupportedException {
		return SerializationUtils.clone(this);
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	/** A resource is listed (and known in setup) by its calendar's shown name. */
	@Override
	public String getDescription() {
		return getDisplayName();
	}

	public Integer getLocationId() {
		return locationId;
	}

	public Integer getResourceTypeId() {
		return resourceTypeId;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
	}

	public void setResourceTypeId(Integer resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}
}
