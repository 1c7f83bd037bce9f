/*
 * A relationship as a list item, ordered by description ignoring case.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class Relationship extends GenericListItem implements Comparable<Relationship>, Serializable {

	private static final long serialVersionUID = 1L;

	/** The lists (the alternate contact's relationship) sort them by description. */
	public int compareTo(Relationship other) {
		// A null description counts as empty, so it sorts before any non-empty description, and
		// two nulls compare as 0.
		String a = getDescription() != null ? getDescription() : "";
		String b = other.getDescription() != null ? other.getDescription() : "";
		return a.compareToIgnoreCase(b);
	}
}
