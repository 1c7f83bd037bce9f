/*
 * A checked exception that carries a raw set of existing availabilities, stored by reference
 * through its setter and returned as is.
 */
package com.norvaza.scheduling.common.exception;

import java.util.Set;

public class DoubleBookingAvailabilityException extends Exception {

	private Set existingAvailabilities;

	public Set getExistingAvailabilities() {
		return existingAvailabilities;
	}

	public void setExistingAvailabilities(Set existingAvailabilities) {
		this.existingAvailabilities = existingAvailabilities;
	}
}
