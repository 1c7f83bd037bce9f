package com.norvaza.oms.common.exception;

public class MQServiceUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public MQServiceUnavailableException() {
		super();
	}

	public MQServiceUnavailableException(String message) {
		super(message);
	}
}
