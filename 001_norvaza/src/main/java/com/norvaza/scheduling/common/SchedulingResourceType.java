package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingResourceType extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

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
	public SchedulingResourceType cloneSchedulingResourceType() {
		return (SchedulingResourceType) SerializationUtils.clone(this);
	}
}
