/*
 * Unchecked exception for a controller database error; both constructors pass straight to
 * RuntimeException.
 */
package com.norvaza.oms.common.exception.controller;

public class ControllerDatabaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ControllerDatabaseException() {
		super();
	}

	public ControllerDatabaseException(String message) {
		super(message);
	}
}
