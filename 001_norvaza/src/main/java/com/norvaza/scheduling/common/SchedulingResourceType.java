package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingResourceType extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resourceTypeId;
	private String resourceTypeName;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingResourceType cloneSchedulingResourceType() {
		return (SchedulingResourceType) SerializationUtils.clone(this);
	}

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public void setResourceTypeName(String resourceTypeName) {
		this.resourceTypeName = resourceTypeName;
	}
}
