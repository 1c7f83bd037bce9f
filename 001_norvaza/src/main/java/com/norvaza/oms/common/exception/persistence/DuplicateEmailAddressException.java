/*
 * Unchecked exception for a duplicate email address, made empty or with a message.
 */
package com.norvaza.oms.common.exception.persistence;

public class DuplicateEmailAddressException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicateEmailAddressException() {
		super();
	}

	public DuplicateEmailAddressException(String message) {
		super(message);
	}
}
