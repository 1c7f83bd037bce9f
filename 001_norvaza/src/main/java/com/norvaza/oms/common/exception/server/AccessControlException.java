/*
 * Unchecked exception with an optional message; its simple name matches
 * java.security.AccessControlException, so check the imports.
 */
package com.norvaza.oms.common.exception.server;

public class AccessControlException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AccessControlException() {
		super();
	}

	public AccessControlException(String message) {
		super(message);
	}
}
