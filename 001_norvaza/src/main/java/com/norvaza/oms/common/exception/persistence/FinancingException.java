/*
 * Unchecked financing error holding just an optional message; the no-argument form leaves the
 * message null.
 */
package com.norvaza.oms.common.exception.persistence;

public class FinancingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FinancingException() {
		super();
	}

	public FinancingException(String message) {
		super(message);
	}
}
