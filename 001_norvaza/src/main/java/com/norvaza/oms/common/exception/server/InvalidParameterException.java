/*
 * Unchecked exception with an optional message; a different class from
 * java.security.InvalidParameterException despite the shared name.
 */
package com.norvaza.oms.common.exception.server;

public class InvalidParameterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException() {
		super();
	}

	public InvalidParameterException(String message) {
		super(message);
	}
}
