package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.awt.Color;
import java.io.Serializable;

public class PhysicianType extends GenericListItem implements Comparable<PhysicianType>, Serializable {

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

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(PhysicianType other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
