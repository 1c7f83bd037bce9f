/*
 * Unchecked exception for a duplicate item, made empty or with a message.
 */
package com.norvaza.oms.common.exception.persistence;

public class DuplicateItemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DuplicateItemException() {
		super();
	}

	public DuplicateItemException(String message) {
		super(message);
	}
}
