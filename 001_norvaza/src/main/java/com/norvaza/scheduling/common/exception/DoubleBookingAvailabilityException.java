package com.norvaza.scheduling.common.exception;

import java.util.List;

public class DoubleBookingAvailabilityException extends Exception {

	private List existingAvailabilities;

	public List getExistingAvailabilities() {
		return existingAvailabilities;
	}
}
