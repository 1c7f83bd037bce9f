/*
 * Unchecked exception for an exceeded login attempt limit; both constructors defer to
 * RuntimeException's.
 */
package com.norvaza.oms.common.exception.controller;

public class LoginAttemptLimitExceededException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LoginAttemptLimitExceededException() {
		super();
	}

	public LoginAttemptLimitExceededException(String message) {
		super(message);
	}
}
