/*
 * Holds one scheduling color: an id, a name, a color code, and a separate text color code, set
 * through the four-argument constructor.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;

public class SchedulingColor implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long colorId;
	private String colorName;
	private String textColorCode;
	private String colorCode;

	public SchedulingColor() {
	}

	public SchedulingColor(Long colorId, String colorName, String textColorCode, String colorCode) {
		this.colorId = colorId;
		this.colorName = colorName;
		this.textColorCode = textColorCode;
		this.colorCode = colorCode;
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getColorName() {
		return colorName;
	}
}
