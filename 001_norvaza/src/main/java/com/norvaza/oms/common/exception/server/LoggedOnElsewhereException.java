/*
 * Unchecked exception that carries only an optional message, so any detail must be put in that
 * text.
 */
package com.norvaza.oms.common.exception.server;

public class LoggedOnElsewhereException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LoggedOnElsewhereException() {
		super();
	}

	public LoggedOnElsewhereException(String message) {
		super(message);
	}
}
