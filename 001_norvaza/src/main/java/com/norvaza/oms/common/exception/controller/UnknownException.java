package com.norvaza.oms.common.exception.controller;

/**
 * An error of the server of no known kind; the cause is kept.
 */
public class UnknownException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnknownException() {
		super();
	}

	public UnknownException(String message) {
		super(message);
	}

	public UnknownException(Throwable cause) {
		super(cause);
	}
}
