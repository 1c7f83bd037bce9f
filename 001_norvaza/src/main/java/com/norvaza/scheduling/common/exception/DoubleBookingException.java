/*
 * A checked exception that carries a raw set of existing events, stored and returned by reference.
 */
package com.norvaza.scheduling.common.exception;

import java.util.Set;

public class DoubleBookingException extends Exception {

	private Set existingEvents;

	public Set getExistingEvents() {
		return existingEvents;
	}

	public void setExistingEvents(Set existingEvents) {
		this.existingEvents = existingEvents;
	}
}
