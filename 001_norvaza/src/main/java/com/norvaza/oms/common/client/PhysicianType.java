/*
 * A physician type as a coloured list item with a default flag. Lists sort by description,
 * ignoring case, with missing descriptions first.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;

public class PhysicianType extends GenericColorListItem implements Comparable<PhysicianType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultType;

	public boolean isDefaultType() {
		return defaultType;
	}

	public void setDefaultType(boolean defaultType) {
		this.defaultType = defaultType;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(PhysicianType other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			// Two nulls compare as 0, and a single null sorts before any description. This matches
			// the other description-ordered list items.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
