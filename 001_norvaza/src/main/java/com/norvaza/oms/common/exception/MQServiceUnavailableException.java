package com.norvaza.oms.common.exception;

/**
 * The message queue that carries report and merge requests cannot be reached.
 */
public class MQServiceUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The queue's error code (0 when the queue gave none). */
	private final int errorCode;

	public MQServiceUnavailableException(int errorCode) {
		super("Message queue service unavailable (code " + errorCode + ")");
		this.errorCode = errorCode;
	}
}
