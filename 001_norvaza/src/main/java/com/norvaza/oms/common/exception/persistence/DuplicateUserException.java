/*
 * Unchecked exception for a duplicate user, made empty or with a message.
 */
package com.norvaza.oms.common.exception.persistence;

public class DuplicateUserException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicateUserException() {
		super();
	}

	public DuplicateUserException(String message) {
		super(message);
	}
}
