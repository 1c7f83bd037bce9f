/*
 * Runtime exception with an optional message and nothing else; being unchecked, it passes through
 * methods without throws clauses.
 */
package com.norvaza.oms.common.exception.persistence;

public class SmsNumberProvisioningException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SmsNumberProvisioningException() {
		super();
	}

	public SmsNumberProvisioningException(String message) {
		super(message);
	}
}
