/*
 * Checked exception, so callers must catch or declare it; it takes an optional message.
 */
package com.norvaza.oms.common.exception;

public class AidStateChangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public AidStateChangeException() {
		super();
	}

	public AidStateChangeException(String message) {
		super(message);
	}
}
