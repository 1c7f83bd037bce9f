/*
 * Unchecked exception for an incorrect password; it takes an optional message and no cause.
 */
package com.norvaza.oms.common.exception.controller;

public class IncorrectPasswordException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IncorrectPasswordException() {
		super();
	}

	public IncorrectPasswordException(String message) {
		super(message);
	}
}
