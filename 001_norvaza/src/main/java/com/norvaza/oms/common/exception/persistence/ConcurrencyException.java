/*
 * Unchecked exception for a concurrency conflict, made empty or with a message.
 */
package com.norvaza.oms.common.exception.persistence;

public class ConcurrencyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConcurrencyException() {
		super();
	}

	public ConcurrencyException(String message) {
		super(message);
	}
}
