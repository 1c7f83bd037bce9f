/*
 * Unchecked exception for a database configuration error, made with no message or with one.
 */
package com.norvaza.oms.common.exception.controller;

public class DatabaseConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DatabaseConfigurationException() {
		super();
	}

	public DatabaseConfigurationException(String message) {
		super(message);
	}
}
