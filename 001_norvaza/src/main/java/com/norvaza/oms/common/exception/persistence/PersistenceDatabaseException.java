/*
 * Unchecked exception that carries at most a text message; it has no cause, error code or other
 * state.
 */
package com.norvaza.oms.common.exception.persistence;

public class PersistenceDatabaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceDatabaseException() {
		super();
	}

	public PersistenceDatabaseException(String message) {
		super(message);
	}
}
