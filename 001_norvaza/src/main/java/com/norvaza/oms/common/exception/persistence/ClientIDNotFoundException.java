/*
 * Unchecked exception for a client ID not found; both constructors defer to RuntimeException.
 */
package com.norvaza.oms.common.exception.persistence;

public class ClientIDNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ClientIDNotFoundException() {
		super();
	}

	public ClientIDNotFoundException(String message) {
		super(message);
	}
}
