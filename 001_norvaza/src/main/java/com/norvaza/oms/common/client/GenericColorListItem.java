/*
 * Adds a colour to a generic list item for NoteType and PhysicianType. The colour stays null until
 * setColor is called.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.awt.Color;
import java.io.Serializable;

public class GenericColorListItem extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Color color;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
