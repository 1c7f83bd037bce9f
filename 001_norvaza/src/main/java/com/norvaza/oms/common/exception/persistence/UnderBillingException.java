/*
 * Unchecked exception that holds an optional message and no other fields or cause.
 */
package com.norvaza.oms.common.exception.persistence;

public class UnderBillingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnderBillingException() {
		super();
	}

	public UnderBillingException(String message) {
		super(message);
	}
}
