package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class RecallType extends GenericListItem implements Comparable<RecallType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultType;
	private boolean urgent;

	/** Types sort by description. */
	public int compareTo(RecallType other) {
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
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
