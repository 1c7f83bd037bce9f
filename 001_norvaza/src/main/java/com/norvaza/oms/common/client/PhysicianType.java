package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.awt.Color;
import java.io.Serializable;

public class PhysicianType extends GenericListItem implements Serializable {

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
}
