/*
 * Unchecked exception whose only content is an optional message; created without one, getMessage()
 * returns null.
 */
package com.norvaza.oms.common.exception.persistence;

public class PostalCodeNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PostalCodeNotFoundException() {
		super();
	}

	public PostalCodeNotFoundException(String message) {
		super(message);
	}
}
