/*
 * Represents a reason for cancelling a recall, as a list item ordered by description.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class CancelRecallReason extends GenericListItem implements Comparable<CancelRecallReason>, Serializable {

	private static final long serialVersionUID = 1L;

	/** Reasons are listed by their description. */
	@Override
	public int compareTo(CancelRecallReason other) {
		// String.valueOf turns a null description into "null", which then sorts as that word.
		return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
	}

}
