/*
 * A recall status as a list item with a default flag. Lists sort by description, ignoring case.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class RecallStatus extends GenericListItem implements Comparable<RecallStatus>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultStatus;

	/** Creates an empty one, filled in through its setters. */
	public RecallStatus() {
	}

	/**
	 * Stores the id, description and active flag in the inherited list item, and keeps only the
	 * default flag here.
	 */
	public RecallStatus(long itemId, String description, boolean active, boolean defaultStatus) {
		super(itemId, description, active);
		this.defaultStatus = defaultStatus;
	}

	public boolean isDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(boolean defaultStatus) {
		this.defaultStatus = defaultStatus;
	}

	/** Statuses sort by description. */
	public int compareTo(RecallStatus other) {
		// String.valueOf turns a null description into "null", so such a status sorts among the
		// n's rather than first. Example: "Open" against "closed" gives a positive value.
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
	}


}
