/*
 * Unchecked exception with an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.norvaza.oms.common.exception.server;

public class NotLoggedOnException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotLoggedOnException() {
		super();
	}

	public NotLoggedOnException(String message) {
		super(message);
	}
}
