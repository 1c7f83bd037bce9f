package com.norvaza.oms.common.exception.controller;

public class UnknownException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownException() {
		super();
	}

	public UnknownException(String message) {
		super(message);
	}
}
