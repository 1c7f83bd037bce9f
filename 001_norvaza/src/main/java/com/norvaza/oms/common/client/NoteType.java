package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.awt.Color;
import java.io.Serializable;

public class NoteType extends GenericListItem implements Comparable<NoteType>, Serializable {

	private static final long serialVersionUID = 1L;

	private Color color;
	private boolean defaultType;

	public Color getColor() {
		return color;
	}

	public boolean isDefaultType() {
		return defaultType;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setDefaultType(boolean defaultType) {
		this.defaultType = defaultType;
	}

	/** Orders by name, ignoring case, as the lists of it show it. */
	public int compareTo(NoteType other) {
		return compareDescription(other);
	}
}
