package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingResourceType extends GenericListItem implements Comparable<SchedulingResourceType>, Serializable {

	private static final long serialVersionUID = 1L;

	/** Creates an empty one, filled in through its setters. */
	public SchedulingResourceType() {
	}

	public SchedulingResourceType(long itemId, String description, boolean active) {
		super(itemId, description, active);
	}

	public long getResourceTypeId() {
		return getItemId();
	}

	public void setResourceTypeId(long resourceTypeId) {
		setItemId(resourceTypeId);
	}

	public String getResourceTypeName() {
		return getDescription();
	}

	public void setResourceTypeName(String resourceTypeName) {
		setDescription(resourceTypeName);
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingResourceType cloneSchedulingResourceType() throws CloneNotSupportedException {
		return SerializationUtils.clone(this);
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(SchedulingResourceType other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
