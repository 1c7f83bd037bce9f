package com.norvaza.scheduling.common.exception;

import java.io.Serializable;
import java.util.List;

public class DoubleBookingException implements Serializable {

	private static final long serialVersionUID = 1L;

	private List existingEvents;

	public List getExistingEvents() {
		return existingEvents;
	}
}
