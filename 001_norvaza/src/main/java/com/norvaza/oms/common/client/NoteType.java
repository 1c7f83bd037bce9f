package com.norvaza.oms.common.client;

import java.io.Serializable;

/** A client note's type; its colour paints the note and the Color column of the note types. */
public class NoteType extends GenericColorListItem implements Comparable<NoteType>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean defaultType;

	public boolean isDefaultType() {
		return defaultType;
	}

	public void setDefaultType(boolean defaultType) {
		this.defaultType = defaultType;
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(NoteType other) {
		return compareDescription(other);
	}
}
