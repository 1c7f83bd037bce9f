package com.norvaza.scheduling.common.exception;

public class CalendarServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public CalendarServerException() {
		super();
	}

	public CalendarServerException(String message) {
		super(message);
	}
}
