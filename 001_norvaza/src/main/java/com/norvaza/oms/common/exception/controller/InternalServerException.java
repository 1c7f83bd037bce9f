/*
 * Unchecked exception for an internal server error, made empty or with a message.
 */
package com.norvaza.oms.common.exception.controller;

public class InternalServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InternalServerException() {
		super();
	}

	public InternalServerException(String message) {
		super(message);
	}
}
