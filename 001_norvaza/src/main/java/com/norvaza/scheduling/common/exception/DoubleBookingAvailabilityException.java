package com.norvaza.scheduling.common.exception;

import java.io.Serializable;
import java.util.List;

public class DoubleBookingAvailabilityException implements Serializable {

	private static final long serialVersionUID = 1L;

	private List existingAvailabilities;

	public List getExistingAvailabilities() {
		return existingAvailabilities;
	}
}
