/*
 * Checked exception for a generic document error, made empty or with a message.
 */
package com.norvaza.oms.common.exception.document;

public class GenericDocumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public GenericDocumentException() {
		super();
	}

	public GenericDocumentException(String message) {
		super(message);
	}
}
