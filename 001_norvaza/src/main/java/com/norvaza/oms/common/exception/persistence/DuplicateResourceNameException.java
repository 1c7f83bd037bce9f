/*
 * Unchecked exception for a duplicate resource name, made empty or with a message.
 */
package com.norvaza.oms.common.exception.persistence;

public class DuplicateResourceNameException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicateResourceNameException() {
		super();
	}

	public DuplicateResourceNameException(String message) {
		super(message);
	}
}
