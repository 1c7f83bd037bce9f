package com.norvaza.oms.common.exception.reporting;

/**
 * A report cannot be drawn because data it needs is missing.
 */
public class RequiredDataMissingException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequiredDataMissingException() {
		super();
	}

	public RequiredDataMissingException(String message) {
		super(message);
	}

	public RequiredDataMissingException(Throwable cause) {
		super(cause);
	}
}
