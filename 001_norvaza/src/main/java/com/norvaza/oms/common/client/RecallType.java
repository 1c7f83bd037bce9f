package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class RecallType extends GenericListItem implements Comparable<RecallType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultType;
	private boolean urgent;

	/** Types sort by description. */
	public int compareTo(RecallType other) {
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}

	public boolean isDefaultType() {
		return defaultType;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public void setDefaultType(boolean defaultType) {
		this.defaultType = defaultType;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}
}
