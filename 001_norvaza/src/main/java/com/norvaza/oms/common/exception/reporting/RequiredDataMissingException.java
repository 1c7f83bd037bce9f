package com.norvaza.oms.common.exception.reporting;

public class RequiredDataMissingException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequiredDataMissingException() {
		super();
	}

	public RequiredDataMissingException(String message) {
		super(message);
	}
}
