package com.norvaza.oms.common.exception.persistence;

public class DuplicateInitialsException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateInitialsException() {
		super();
	}

	public DuplicateInitialsException(String message) {
		super(message);
	}
}
