/*
 * Unchecked exception for a failed server communication, with or without a message.
 */
package com.norvaza.oms.common.exception.controller;

public class ServerCommunicationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServerCommunicationException() {
		super();
	}

	public ServerCommunicationException(String message) {
		super(message);
	}
}
