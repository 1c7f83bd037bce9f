/*
 * Unchecked exception signalling that billing confirmation is required, made empty or with a
 * message.
 */
package com.norvaza.oms.common.exception.persistence;

public class BillingConfirmationRequiredException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BillingConfirmationRequiredException() {
		super();
	}

	public BillingConfirmationRequiredException(String message) {
		super(message);
	}
}
