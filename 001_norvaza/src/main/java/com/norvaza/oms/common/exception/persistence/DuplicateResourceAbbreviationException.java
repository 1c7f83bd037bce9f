/*
 * Unchecked exception for a duplicate resource abbreviation; both constructors defer to
 * RuntimeException.
 */
package com.norvaza.oms.common.exception.persistence;

public class DuplicateResourceAbbreviationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicateResourceAbbreviationException() {
		super();
	}

	public DuplicateResourceAbbreviationException(String message) {
		super(message);
	}
}
