/*
 * Represents a selectable audiogram shape: a list item with a flag for the Noah default, sortable
 * by description.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;

public class AudiogramShape extends GenericListItem implements Comparable<AudiogramShape>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean noahDefault;

	public boolean isNoahDefault() {
		return noahDefault;
	}

	public void setNoahDefault(boolean noahDefault) {
		this.noahDefault = noahDefault;
	}

	/** By description, ignoring case (the Noah import settings list them so). */
	public int compareTo(AudiogramShape other) {
		String a = getDescription();
		String b = other.getDescription();
		// A null description sorts before any other and two nulls are equal, so a list with
		// missing descriptions still sorts without a NullPointerException.
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
