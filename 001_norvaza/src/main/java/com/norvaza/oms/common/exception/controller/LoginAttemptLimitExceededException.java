package com.norvaza.oms.common.exception.controller;

public class LoginAttemptLimitExceededException extends Exception {

	private static final long serialVersionUID = 1L;

	public LoginAttemptLimitExceededException() {
		super();
	}

	public LoginAttemptLimitExceededException(String message) {
		super(message);
	}
}
