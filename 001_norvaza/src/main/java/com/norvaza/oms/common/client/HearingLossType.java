/*
 * A hearing loss type as a list item with a Noah-default flag. Lists sort by description, ignoring
 * case, with missing descriptions first.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class HearingLossType extends GenericListItem implements Comparable<HearingLossType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean noahDefault;

	public boolean isNoahDefault() {
		return noahDefault;
	}

	public void setNoahDefault(boolean noahDefault) {
		this.noahDefault = noahDefault;
	}

	/** By description, ignoring case (the Noah import settings list them so). */
	public int compareTo(HearingLossType other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			// Example: a null description against "Mild" gives -1. "mild" against "Moderate"
			// compares letters ignoring case, so 'i' before 'o' gives a negative value.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
