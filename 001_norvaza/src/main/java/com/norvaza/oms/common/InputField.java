package com.norvaza.oms.common;

import java.io.Serializable;

/**
 * The clinic's setting for one client input field (birth date, location, client ID, ...), held in
 * {@link GlobalSettings}: whether the field is hidden (0), optional (1) or required (2).
 */
public class InputField implements Serializable {

	private static final long serialVersionUID = 1L;

	private long itemId;
	private int requiredStatus;

	public long getItemId() {
		return itemId;
	}

	public int getRequiredStatus() {
		return requiredStatus;
	}
}
