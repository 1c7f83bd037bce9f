package com.norvaza.scheduling.common;

import java.io.Serializable;

public class SchedulingColor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String colorCode;
	private String colorName;

	public String getColorCode() {
		return colorCode;
	}

	public String getColorName() {
		return colorName;
	}
}
