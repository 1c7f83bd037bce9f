package com.norvaza.scheduling.common.exception;

import java.util.List;

public class DoubleBookingException extends Exception {

	private List existingEvents;

	public List getExistingEvents() {
		return existingEvents;
	}
}
