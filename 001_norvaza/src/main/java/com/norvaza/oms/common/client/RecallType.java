/*
 * A recall type as a list item with default and urgent flags. It can also be built as a bare label
 * carrying only a description. Lists sort by description, ignoring case.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class RecallType extends GenericListItem implements Comparable<RecallType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultType;
	private boolean urgent;

	/**
	 * Leaves both flags false; the inherited item is filled in through setters.
	 */
	public RecallType() {
	}

	/** A type that is only a label in a list (e.g. "include all"), active, with no id. */
	public RecallType(String description) {
		// Uses item id 0, so this label cannot be told apart by id from another unsaved item. Both
		// flags stay false.
		super(0, description, true);
	}

	public RecallType(long itemId, String description, boolean active, boolean defaultType, boolean urgent) {
		super(itemId, description, active);
		this.defaultType = defaultType;
		this.urgent = urgent;
	}

	/** Types sort by description. */
	public int compareTo(RecallType other) {
		// A null description becomes the text "null" and sorts among the n's. Example: "Urgent"
		// against "annual" gives a positive value, so annual lists first.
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
