package com.norvaza.scheduling.common.exception;

/**
 * A failure of the calendar server while reading or writing events.
 */
public class CalendarServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CalendarServerException() {
		super();
	}

	public CalendarServerException(String message) {
		super(message);
	}

	public CalendarServerException(Throwable cause) {
		super(cause);
	}
}
