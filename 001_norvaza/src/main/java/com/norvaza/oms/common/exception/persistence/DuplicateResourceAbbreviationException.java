package com.norvaza.oms.common.exception.persistence;

public class DuplicateResourceAbbreviationException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateResourceAbbreviationException() {
		super();
	}

	public DuplicateResourceAbbreviationException(String message) {
		super(message);
	}
}
