/*
 * Unchecked exception for an XML mapping error, made empty or with a message.
 */
package com.norvaza.oms.common.exception.controller;

public class XMLMappingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XMLMappingException() {
		super();
	}

	public XMLMappingException(String message) {
		super(message);
	}
}
