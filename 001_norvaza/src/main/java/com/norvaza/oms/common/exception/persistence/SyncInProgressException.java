/*
 * Unchecked exception whose two constructors forward to RuntimeException, with or without a
 * message.
 */
package com.norvaza.oms.common.exception.persistence;

public class SyncInProgressException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SyncInProgressException() {
		super();
	}

	public SyncInProgressException(String message) {
		super(message);
	}
}
