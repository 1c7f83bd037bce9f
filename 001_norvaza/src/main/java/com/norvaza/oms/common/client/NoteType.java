package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.awt.Color;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class NoteType extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Color color;
	private boolean defaultType;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public GenericListItem cloneListItem() {
		return (GenericListItem) SerializationUtils.clone(this);
	}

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
